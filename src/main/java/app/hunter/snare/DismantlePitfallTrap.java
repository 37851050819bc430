package app.hunter.snare;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Dismantling Pitfall Trap", priority = 30, blocking = true)
public class DismantlePitfallTrap extends PitfallTask {
  @Override
  protected boolean execute() {
    if (!Inventory.contains(constInts[2])) {
      return constInts[1] != 0;
    }

    if (isNotNull(this.getTrap(constInts[1] != 0)) &&
        !Inventory.contains(constInts[2])) {
      this.sleep(constInts[3]);
      return constInts[1] != 0;
    }

    final TileObject trap = this.getTrap(constInts[0] != 0);
    if (isNull(trap)) {
      return constInts[1] != 0;
    }

    trap.interact(constStrings[constInts[1]]);

    return constInts[0] != 0;
  }

  @Inject
  public DismantlePitfallTrap(final TrapTracker trapTracker, final SquireHunterConfig config)
  {
    super(trapTracker, config);
  }

  static {
    initConstInts();
    initConstStrings();
  }

  private static boolean isNotNull(final Object o) {
    return o != null;
  }

  private static boolean isLessThan(final int n, final int n2) {
    return n < n2;
  }

  private static boolean isNull(final Object o) {
    return o == null;
  }

  private static int[] constInts;

  private static String[] constStrings;

  private static void initConstInts() {
    (DismantlePitfallTrap.constInts = new int[4])[0] = " ".length();
    DismantlePitfallTrap.constInts[1] = ((0xC1 ^ 0x9A ^ (0x40 ^ 0x1)) & (0x8 ^ 0x32 ^ (0x91 ^ 0xB1) ^ -" ".length()));
    DismantlePitfallTrap.constInts[2] = (-(~0x466 & 0x767F) & (~0 & 0x77FF));
    DismantlePitfallTrap.constInts[3] = (0x84 ^ 0x80);
  }

  private static void initConstStrings() {
    (DismantlePitfallTrap.constStrings = new String[DismantlePitfallTrap.constInts[0]])[DismantlePitfallTrap.constInts[1]] = xorDecode("", "");
  }

  private static String xorDecode(String encoded, final String key) {
    encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    final StringBuilder sb = new StringBuilder();
    final char[] keyChars = key.toCharArray();
    int keyIndex = DismantlePitfallTrap.constInts[1];
    final char[] chars = encoded.toCharArray();
    final int length = chars.length;
    for (int i = DismantlePitfallTrap.constInts[1]; isLessThan(i, length); ++i, ++keyIndex) {
      sb.append((char)(chars[i] ^ keyChars[keyIndex % keyChars.length]));
    }
    return String.valueOf(sb);
  }
}
