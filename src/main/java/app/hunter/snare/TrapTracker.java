/*
 * Tracks hunter traps for an automation plugin by watching object spawns and game ticks, and
 * answers placement questions from that record. onObjectSpawned adds a Trap keyed by tile when one
 * appears where the player stood on the previous tick, and moves known traps between FULL,
 * TRANSITION and EMPTY. onGameTick prunes entries that are too old or whose tile no longer backs
 * them, then records the player's tile for the next spawn check. The traps map is shared by both
 * handlers and the public queries, and getTraps hands out that same live map. Two static blocks
 * fill the lookup tables, and the int table must be filled first because the string one indexes
 * into it.
 */
package app.hunter.snare;

import static java.nio.charset.StandardCharsets.UTF_8;

import gg.normetro.hunter.SquireHunter;
import gg.normetro.hunter.SquireHunterConfig;

import java.security.MessageDigest;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.runelite.api.Tile;
import net.runelite.api.TileObject;
import net.runelite.api.coords.Angle;
import net.runelite.api.coords.Direction;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Game;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.game.Worlds;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.scene.Tiles;

@Singleton
public class TrapTracker {

  private final SquireHunter hunter;
  private final AtomicLong tickCounter = new AtomicLong(4);
  /**
   * Keyed by the tile a trap is tracked on. For facing-shifted traps this key can differ from the
   * spawned object's own location.
   */
  private final Map<WorldPoint, Trap> traps = new HashMap<>();
  private final SquireHunterConfig config;

  /**
   * Holds the player's tile as of the end of the last tick. It stays null until the first tick, so
   * no trap can be registered before then.
   */
  private WorldPoint lastPlayerLocation;

  /**
   * Starts at the epoch, so before any change it reads as far in the past. Only new traps and FULL
   * or EMPTY changes move it; TRANSITION does not.
   */
  private Instant lastChangeTime = Instant.ofEpochMilli(0);

  @Subscribe
  public void onObjectSpawned(GameObjectSpawned e) {
    GameObject gameObject = e.getGameObject();
    WorldPoint location = gameObject.getWorldLocation();
    Trap tracked = traps.get(location);
    Players.getLocal();

    // Each id group maps to one reaction. Three groups change the state of an already tracked trap
    // and do nothing for an untracked tile. The other two groups create a new Trap.
    switch (gameObject.getId()) {
      case 721:
      case 8734:
      case 8986:
      case 8996:
      case 9004:
      case 9348:
      case 9373:
      case 9375:
      case 9377:
      case 9379:
      case 9382:
      case 9383:
      case 9384:
      case 19226:
      case 20648:
      case 20649:
      case 20650:
      case 20651:
      case 50717:
        // A FULL or EMPTY change resets the trap and bumps lastChangeTime.
        if (isNotNull(tracked)) {
          tracked.setState(TrapState.FULL);
          tracked.reset();
          lastChangeTime = Instant.now();
        }
        break;

      case 2025:
      case 2026:
      case 2028:
      case 2029:
      case 8972:
      case 8974:
      case 8985:
      case 8987:
      case 8993:
      case 8997:
      case 9003:
      case 9005:
      case 9346:
      case 9347:
      case 9349:
      case 9374:
      case 9376:
      case 9378:
      case 9381:
      case 9386:
      case 9387:
      case 9388:
      case 9390:
      case 9391:
      case 9392:
      case 9393:
      case 9394:
      case 9396:
      case 9397:
      case 19218:
      case 19225:
      case 19851:
      case 20128:
      case 20129:
      case 20130:
      case 20131:
      case 50719:
        if (isNotNull(tracked)) {
          tracked.setState(TrapState.TRANSITION);
        }
        break;

      case 8731:
      case 8992:
      case 9002:
      case 9343:
      case 50723:
        // WorldPoint.distanceTo yields zero only for the same tile on the same plane. The object
        // therefore counts as the player's own trap only if it spawned exactly where the player
        // stood last tick.
        if (isNotNull(lastPlayerLocation) && isZero(location.distanceTo(lastPlayerLocation))) {
          Direction trapDirection = new Angle(e.getGameObject().getOrientation())
              .getNearestDirection();

          // Shift the tracked tile by one depending on the object's facing
          WorldPoint writeLocation;
          switch (trapDirection) {
            case SOUTH:
              // intConstants[0] is -1, so a south-facing object is keyed one tile south. A
              // west-facing object is keyed one tile west. Any other facing keeps the spawn tile.
              writeLocation = location.dy(intConstants[0]);

              break;
            case WEST:
              writeLocation = location.dx(intConstants[0]);

              break;
            default:
              writeLocation = location;
          }
          // Any existing entry on the same key is overwritten, which restarts its state.
          traps.put(writeLocation, new Trap(e.getGameObject()));
          lastChangeTime = Instant.now();
        }
        break;

      case 9344:
      case 9385:
      case 19224:
        if (isNotNull(tracked)) {
          tracked.setState(TrapState.EMPTY);
          tracked.reset();

          lastChangeTime = Instant.now();
        }
        break;

      case 9345:
      case 9380:
        if (isNotNull(lastPlayerLocation) && isZero(location.distanceTo(lastPlayerLocation))) {
          traps.put(location, new Trap(e.getGameObject()));
          lastChangeTime = Instant.now();
        }
        break;
      default:
        break;
    }
  }

  private static boolean isAtMost(int i, int i2) {
    return i <= i2;
  }

  public TileObject nearestTrapObject() {
    // Builds the five ids that onGameTick treats as listed objects, then asks for the nearest
    // matching object, or none.
    int[] ids = new int[intConstants[15]];
    ids[intConstants[1]] = 8732;
    ids[intConstants[2]] = 8990;
    ids[intConstants[16]] = 9000;
    ids[intConstants[17]] = 9341;
    ids[intConstants[18]] = 50721;
    return TileObjects.getNearest(ids);
  }

  public Trap findTrapNear(WorldPoint point, int distance) {
    // The limit is inclusive: with distance 2, a trap exactly 2 tiles away qualifies. Among the
    // matches the closest wins, and the result is null when none match.
    return traps.values().stream()
        .filter(trap -> isAtMost(trap.getLocation().distanceTo(point), distance))
        .min(Comparator.comparing(trap -> trap.getLocation().distanceTo(point)))
        .orElse(null);
  }


  private static boolean isLessThan(int i, int i2) {
    return i < i2;
  }


  private static boolean isNotEqual(int i, int i2) {
    return i != i2;
  }

  public AtomicLong getTickCounter() {
    return tickCounter;
  }


  private static String desDecrypt(String original, String key) {
    try {
      // MD5 gives 16 bytes; copyOf truncates them to the 8 bytes a DES key takes. Mode 2 is
      // Cipher.DECRYPT_MODE. Any failure prints the trace and returns null.
      SecretKeySpec sks = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
          .digest(key.getBytes(UTF_8)), intConstants[13]), "DES");
      Cipher cipher = Cipher.getInstance("DES");
      cipher.init(intConstants[16], sks);
      return new String(cipher.doFinal(Base64.getDecoder().decode(original.getBytes(UTF_8))),
          UTF_8);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }


  public boolean canLayTrap() {
    // accum starts at 0 and is set only for the three listed methods. Any other method therefore
    // yields false.
    ChinMethod method = config.method();
    int accum = intConstants[1];
    if (isSameReference(method, ChinMethod.BIRDS)) {
      int[] ids = new int[intConstants[2]];
      ids[intConstants[1]] = 10006;
      accum = (Inventory.contains(ids)) ? 1 : 0;
    }
    if (isSameReference(method, ChinMethod.CHINS)) {
      int[] ids = new int[intConstants[2]];
      ids[intConstants[1]] = 10008;
      accum = (Inventory.contains(ids)) ? 1 : 0;
    }
    if (isSameReference(method, ChinMethod.SALLIES)) {
      int[] ids = new int[intConstants[2]];
      ids[intConstants[1]] = 303;
      accum = (Inventory.contains(ids)) ? 1 : 0;
      // The second item is checked only when the first is present, so both must be held.
      if (isNonZero(accum)) {
        int[] secondIds = new int[intConstants[2]];
        secondIds[intConstants[1]] = 954;
        accum = (Inventory.contains(secondIds)) ? 1 : 0;
      }
    }
    int maxTraps = maxTrapCount();
    // The result is true only if fewer traps are tracked than allowed and the required items are
    // present. For example, a limit of 4 with 3 tracked and the items held gives true.
    return ((isGreaterThan(maxTraps, traps.size()) && isNonZero(accum))
        ? intConstants[2]
        : intConstants[1]) != 0;
  }

  public boolean interactWithMatchingItems() {
    // i counts down from 8 and is tested before each decrement. The ninth matching item is still
    // interacted with, and then the method returns true.
    int i = intConstants[13];
    for (Item item : Inventory.getAll(e -> {
      // Items are filtered by the action text in stringConstants[2]. Each match then receives the
      // action in stringConstants[1].
      String action = stringConstants[intConstants[16]];
      return e.hasAction(name -> action.equals(name));
    })) {
      item.interact(stringConstants[intConstants[2]]);
      // Stops once the counter had already run out before this interaction
      if (isNonPositive(i--)) {
        return intConstants[2] != 0;
      }
    }

    // If i moved below 8, at least one item was used and the result is true. With no matching
    // items it is false.
    return (isLessThan(i, intConstants[13])) ? intConstants[2] != 0 : intConstants[1] != 0;
  }

  private static boolean isZero(int i) {
    return i == 0;
  }

  private static boolean isNonPositive(int i) {
    return i <= 0;
  }

  public boolean trapInRangeHasAction() {
    // This local list shadows the traps field; the loop below walks these scene objects, not the
    // tracked map.
    List<TileObject> traps = findTrapObjects();
    if (!canLayTrap()) {
      return intConstants[1] != 0;
    }
    int[] ids = new int[intConstants[2]];
    ids[intConstants[1]] = 954;
    // Both items are required here whatever method is configured, on top of canLayTrap passing.
    if (Inventory.contains(ids)) {
      int[] secondIds = new int[intConstants[2]];
      secondIds[intConstants[1]] = 303;
      if (!Inventory.contains(secondIds)) {
        return intConstants[1] != 0;
      }
    } else {
      return intConstants[1] != 0;
    }
    // The result comes from the first object in list order that lies within 12 tiles, not from the
    // nearest one. Objects farther away are skipped, and if none is in range the result is false.
    for (TileObject trap : traps) {
      if (isGreaterThan(trap.distanceTo(Players.getLocal()), intConstants[12])) {
        continue;
      }
      return trap.hasAction(stringConstants[intConstants[1]]);
    }

    return intConstants[1] != 0;
  }


  private static String blowfishDecrypt(String original, String key) {
    try {
      SecretKeySpec sks = new SecretKeySpec(MessageDigest.getInstance("MD5")
          .digest(key.getBytes(UTF_8)), "Blowfish");
      Cipher cipher = Cipher.getInstance("Blowfish");
      cipher.init(intConstants[16], sks);
      return new String(cipher.doFinal(Base64.getDecoder().decode(original.getBytes(UTF_8))),
          UTF_8);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }


  @Inject
  public TrapTracker(SquireHunter hunter, SquireHunterConfig config) {
    this.hunter = hunter;
    this.config = config;
  }


  private static boolean isEqual(int i, int i2) {
    return i == i2;
  }

  private int maxTrapCount() {
    // Integer division keeps the count coarse: level 63 gives 63/20 = 3, then 4 after the +1. In
    // wilderness on a world that is not all-PK it becomes 5.
    int traps = Skills.getLevel(Skill.HUNTER) / intConstants[14];
    traps += 1;

    if (isPositive(Game.getWildyLevel()) && !Worlds.getCurrentWorld().isAllPkWorld()) {
      traps += 1;
    }
    return traps;
  }

  public Map<WorldPoint, Trap> getTraps() {
    return traps;
  }

  public Instant getLastChangeTime() {
    return lastChangeTime;
  }

  public List<TileObject> findTrapObjects() {
    int[] ids = new int[intConstants[15]];
    ids[intConstants[1]] = 8732;
    ids[intConstants[2]] = 8990;
    ids[intConstants[16]] = 9000;
    ids[intConstants[17]] = 9341;
    ids[intConstants[18]] = 50721;

    return TileObjects.getAll(ids);
  }


  private static boolean isGreaterThan(int i, int i2) {
    return i > i2;
  }


  private static boolean isNotNull(Object o) {
    return o != null;
  }

  public WorldPoint getLastPlayerLocation() {
    return lastPlayerLocation;
  }


  private static boolean isNonZero(int i) {
    return i != 0;
  }

  @Subscribe
  public void onGameTick(GameTick t) {
    // The get-then-set increment is not a single atomic step; it relies on ticks arriving one at a
    // time.
    tickCounter.set(tickCounter.get() + 1L);
    Iterator<Map.Entry<WorldPoint, Trap>> iterator = traps.entrySet().iterator();
    // Entries opened before twice Trap.ONE_MINUTE ago are dropped without looking at the scene.
    Instant expiredMark = Instant.now().minus(Trap.ONE_MINUTE.multipliedBy(2L));

    while (iterator.hasNext()) {
      Map.Entry<WorldPoint, Trap> entry = iterator.next();
      Trap trap = entry.getValue();
      WorldPoint location = entry.getKey();

      if (trap.getOpenedAt().isBefore(expiredMark)) {
        iterator.remove();

        continue;
      }

      Tile tile = Tiles.getAt(location);
      // A tile outside the loaded scene reads null: its trap cannot be seen, so it stays tracked.
      if (!isNotNull(tile)) {
        continue;
      }
      GameObject[] gameObjects = tile.getGameObjects();
      int anyHave = intConstants[1];
      int hasListedObject = intConstants[1];

      // anyHave records whether the tile holds any object. hasListedObject records whether one of
      // those objects matches any of intConstants[3..7], the same five ids that nearestTrapObject
      // searches.
      for (GameObject gameObject : gameObjects) {
        if (isNotNull(gameObject)) {
          anyHave = intConstants[2];
          if (!isNotEqual(gameObject.getId(), intConstants[3])
              || !isNotEqual(gameObject.getId(), intConstants[4])
              || !isNotEqual(gameObject.getId(), intConstants[5])
              || !isNotEqual(gameObject.getId(), intConstants[6])
              || isEqual(gameObject.getId(), intConstants[7])) {
            hasListedObject = intConstants[2];
          }
        }
      }

      // Forget the entry when its tile is empty or holds one of the listed objects
      if (!isNonZero(anyHave) || isNonZero(hasListedObject)) {
        iterator.remove();
      }
    }

    // This runs after pruning so that spawns in the following tick compare against where the
    // player stands now.
    lastPlayerLocation = Players.getLocal().getWorldLocation();
  }


  private static boolean isSameReference(Object o, Object o2) {
    return o == o2;
  }

  public WorldPoint findFreeTile(ChinLocation location) {
    // Candidate tiles come from the location, sized by the current trap limit. Tiles already keyed
    // in the map are excluded, and the one closest to the player is returned, or null if all are
    // taken.
    return location.getTrapTiles(maxTrapCount())
        .stream()
        .filter(trap -> !traps.containsKey(trap))
        .min(Comparator.comparing(trap -> trap.distanceTo(Players.getLocal().getWorldLocation())))
        .orElse(null);

  }

  public void removeTrap(Trap trap) {
    // Removal uses the trap's own location. A facing-shifted entry, keyed one tile away, is not
    // matched by this call.
    traps.remove(trap.getLocation());
  }

  public WorldPoint findFreeTileByCriteria(ChinLocation location) {
    // Behaves the same as findFreeTile: the nearest untracked candidate tile, or null.
    return location.getTrapTiles(maxTrapCount())
        .stream()
        .filter(trap -> !traps.containsKey(trap))
        .min(Comparator.comparing(trap -> trap.distanceTo(Players.getLocal().getWorldLocation())))
        .orElse(null);
  }


  private static boolean isPositive(int i) {
    return i > 0;
  }

  private static void initIntConstants() {
    intConstants = new int[19];
    intConstants[0] = -1;
    intConstants[1] = 0;
    intConstants[2] = 1;
    intConstants[3] = 8732;
    intConstants[4] = 8990;
    intConstants[5] = 9000;
    intConstants[6] = 9341;
    intConstants[7] = 50721;
    intConstants[8] = 10006;
    intConstants[9] = 10008;
    intConstants[10] = 303;
    intConstants[11] = 954;
    intConstants[12] = 12;
    intConstants[13] = 8;
    intConstants[14] = 20;
    intConstants[15] = 5;
    intConstants[16] = 2;
    intConstants[17] = 3;
    intConstants[18] = 4;
  }

  private static int[] intConstants;

  static {
    // This block must stay above the string block, because initStringConstants reads intConstants
    // to size and index its array.
    initIntConstants();
  }

  private static String[] stringConstants;

  static {
    initStringConstants();
  }

  private static void initStringConstants() {
    // Three slots, each filled by decrypting a Base64 string. A slot holds null if its decryption
    // failed.
    stringConstants = new String[intConstants[17]];
    stringConstants[intConstants[1]] =
        blowfishDecrypt("R8Mxr/A6r38SlXJj4agKWQ==", "AZZxW");
    stringConstants[intConstants[2]] =
        desDecrypt("Mauu/IQwZMc=", "Yiqmx");
    stringConstants[intConstants[16]] =
        desDecrypt("jDsMyfTuBV0=", "nUjYZ");
  }
}
