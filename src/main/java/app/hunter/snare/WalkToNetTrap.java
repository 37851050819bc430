package app.hunter.snare;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Walking to net trap that is changing", priority = -1)
public class WalkToNetTrap extends TrapTask {
  @Override
  public boolean execute() {
    final Map<WorldPoint, Trap> traps = getContext().getTraps();
    if (traps.isEmpty()) {
      return constInts[0] != 0;
    }

    if (!Movement.shouldWalk()) {
      return constInts[0] != 0;
    }

    Trap net = null;
    final Iterator<WorldPoint> iterator = traps.keySet().iterator();
    while (iterator.hasNext()) {
      final Trap trap = traps.get(iterator.next());
      if (isSame(trap.getState(), TrapState.TRANSITION)) {
        net = trap;
      }
      else {
        if (isSame(trap.getState(), TrapState.FULL)) {
          return constInts[0] != 0;
        }
        continue;
      }
    }

    if (isNull(net)) {
      return constInts[0] != 0;
    }

    final TileObject nearest = TileObjects.getNearest(net.getLocation(), object -> object.getName()
      .toLowerCase()
      .contains(constStrings[constInts[0]]));

    if (isNull(nearest)) {
      return constInts[0] != 0;
    }

    final LocalPoint localLocation = nearest.getLocalLocation();
    Movement.setDestination(localLocation.getSceneX(), localLocation.getSceneY());

    return constInts[1] != 0;
  }

  @Inject
  public WalkToNetTrap(final TrapTracker trapTracker, final SquireHunterConfig config)
  {
    super(trapTracker, config, ChinMethod.SALLIES);
  }

  static {
    initConstInts();
    initConstStrings();
  }

  private static boolean isSame(final Object o, final Object o2) {
    return o == o2;
  }

  private static boolean isNull(final Object o) {
    return o == null;
  }

  private static boolean isLessThan(final int n, final int n2) {
    return n < n2;
  }

  private static int[] constInts;

  private static String[] constStrings;

  private static void initConstInts() {
    (WalkToNetTrap.constInts = new int[2])[0] = ((0xBE ^ 0xC2 ^ (0xCC ^ 0x9D)) & ("  ".length() ^ (0x86 ^ 0xA9) ^ -" ".length()));
    WalkToNetTrap.constInts[1] = " ".length();
  }

  private static void initConstStrings() {
    (WalkToNetTrap.constStrings = new String[WalkToNetTrap.constInts[1]])[WalkToNetTrap.constInts[0]] = xorDecode("", "");
  }

  private static String xorDecode(String encoded, final String key) {
    encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    final StringBuilder sb = new StringBuilder();
    final char[] keyChars = key.toCharArray();
    int keyIndex = WalkToNetTrap.constInts[0];
    final char[] chars = encoded.toCharArray();
    final int length = chars.length;
    for (int i = WalkToNetTrap.constInts[0]; isLessThan(i, length); ++i, ++keyIndex) {
      sb.append((char)(chars[i] ^ keyChars[keyIndex % keyChars.length]));
    }
    return String.valueOf(sb);
  }
}
