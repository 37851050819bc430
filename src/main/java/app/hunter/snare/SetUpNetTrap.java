package app.hunter.snare;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Setting up net trap", priority = 30, blocking = true)
public class SetUpNetTrap extends TrapTask {
  @Override
  public boolean execute() {
    if (!getContext().trapInRangeHasAction() ||
      !Movement.shouldWalk() ||
      !Inventory.contains(constInts[2]) ||
      !Inventory.contains(constInts[3])) {
      return constInts[0] != 0;
    }

    final TileObject trap = getContext().nearestTrapObject();
    if (!notNull(trap) ||
      isPositive(compareFloat(trap.getWorldLocation()
        .distanceToHypotenuse(getContext().getLastPlayerLocation()), 12.0f))) {
      return constInts[0] != 0;
    }

    if (!Movement.isRunEnabled() &&
      isGreaterThan(Movement.getRunEnergy(), constInts[4])) {
      Movement.toggleRun();
    }

    if (notNull(Inventory.getFirst(item ->
      item.hasAction(constStrings[constInts[1]])))) {
      getContext().interactWithMatchingItems();
    }

    trap.interact(constStrings[constInts[0]]);

    return constInts[1] != 0;
  }

  @Inject
  public SetUpNetTrap(final TrapTracker trapTracker, final SquireHunterConfig config)
  {
    super(trapTracker, config, ChinMethod.SALLIES);
  }

  static {
    initConstInts();
    initConstStrings();
  }
  
  private static boolean notNull(final Object o) {
    return o != null;
  }
  
  private static int compareFloat(final float n, final float n2) {
    return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
  }
  
  private static boolean isPositive(final int n) {
    return n > 0;
  }

  private static boolean isGreaterThan(final int n, final int n2) {
    return n > n2;
  }
  
  private static String decryptDes(String cipherText, final String key) {
    try {
      final SecretKeySpec secretKeySpec =
        new SecretKeySpec(Arrays.copyOf(
          MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), SetUpNetTrap.constInts[6]),
          "DES");
      
      final Cipher cipher = Cipher.getInstance("DES");
      cipher.init(SetUpNetTrap.constInts[5], secretKeySpec);
      cipherText = new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    }
    catch (Exception e) {
      e.printStackTrace();
      return null;
    }
    return cipherText;
  }
  
  private static String xorDecode(String encoded, final String key) {
    encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    final StringBuilder sb = new StringBuilder();
    final char[] keyChars = key.toCharArray();
    int keyIndex = SetUpNetTrap.constInts[0];
    final char[] chars = encoded.toCharArray();
    final int length = chars.length;
    for (int i = SetUpNetTrap.constInts[0]; isLessThan(i, length); ++i, ++keyIndex) {
      sb.append((char)(chars[i] ^ keyChars[keyIndex % keyChars.length]));
    }
    return String.valueOf(sb);
  }
  
  private static boolean isLessThan(final int n, final int n2) {
    return n < n2;
  }
  
  private static int[] constInts;
  
  private static String[] constStrings;
  
  private static void initConstInts() {
    (SetUpNetTrap.constInts = new int[7])[0] = ((0x6B ^ 0x10 ^ (0xFA ^ 0xBE)) & (148 + 160 - 284 + 157 ^ 118 + 30 - 146 + 136 ^ -" ".length()));
    SetUpNetTrap.constInts[1] = " ".length();
    SetUpNetTrap.constInts[2] = (~0x8D0 & 0x9FF);
    SetUpNetTrap.constInts[3] = (-(~0x218D & 0x25CF) & (~0x7000 & 0x77FB));
    SetUpNetTrap.constInts[4] = (83 + 35 - -8 + 2 ^ 54 + 87 - 26 + 28);
    SetUpNetTrap.constInts[5] = "  ".length();
    SetUpNetTrap.constInts[6] = (95 + 10 - -29 + 41 ^ 60 + 3 - -20 + 84);
  }
  
  private static void initConstStrings() {
    (SetUpNetTrap.constStrings = new String[SetUpNetTrap.constInts[5]])[SetUpNetTrap.constInts[0]] = decryptDes("", "");
    SetUpNetTrap.constStrings[SetUpNetTrap.constInts[1]] = xorDecode("", "");
  }
}
