package app.hunter.snare;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;

@TaskDesc(name = "Looting items from a failed trap", priority = 50, blocking = true)
public class LootFailedTrap extends TrapTask {
  @Override
  public boolean execute() {
    final List<TileItem> items = TileItems.getSurrounding(
      Players.getLocal().getWorldLocation(),
      constInts[0],
      constInts[3], constInts[5]
    );

    if (notNull(items) && !items.isEmpty()) {
      items.stream()
        .findFirst()
        .ifPresent(item -> item.interact(constStrings[constInts[2]]));

      return true;
    }

    return constInts[2] != 0;
  }

  @Inject
  public LootFailedTrap(final TrapTracker trapTracker, final SquireHunterConfig config)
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

  private static int[] constInts;

  private static String[] constStrings;

  private static void initConstInts() {
    (LootFailedTrap.constInts = new int[7])[0] = (0x3F ^ 0x5D ^ (0x22 ^ 0x4C));
    LootFailedTrap.constInts[1] = "  ".length();
    LootFailedTrap.constInts[2] = (0x6C ^ 0x16 ^ (0xE1 ^ 0xB5)) & (0x11 ^ 0x1 ^ (0x79 ^ 0x47) ^ -" ".length());
    LootFailedTrap.constInts[3] = (~0x4804 & 0x4BBE);
    LootFailedTrap.constInts[4] = " ".length();
    LootFailedTrap.constInts[5] = (~0x5A00 & 0x5B2F);
    LootFailedTrap.constInts[6] = (0x38 ^ 0x30);
  }

  private static void initConstStrings() {
    (LootFailedTrap.constStrings = new String[LootFailedTrap.constInts[4]])[LootFailedTrap.constInts[2]] = decryptDes("", "");
  }

  private static String decryptDes(String cipherText, final String key) {
    try {
      final SecretKeySpec secretKeySpec =
        new SecretKeySpec(Arrays.copyOf(
          MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), LootFailedTrap.constInts[6]),
          "DES");

      final Cipher cipher = Cipher.getInstance("DES");
      cipher.init(LootFailedTrap.constInts[1], secretKeySpec);
      cipherText = new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    }
    catch (Exception e) {
      e.printStackTrace();
      return null;
    }
    return cipherText;
  }
}
