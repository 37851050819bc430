/*
 * Checks the trap tracker through the harness. It covers which spawned objects start a tracked
 * trap and under which tile key, how object ids move a trap's state, and what each tick forgets.
 * It also covers how many traps the level and world allow, and the nearest-trap, free-tile and
 * item lookups. Traps are laid with the harness's layTrap, which ticks on the tile before
 * spawning.
 */
package app.hunter.snare;

import static gg.normetro.hunter.HunterHarness.hidden;
import static gg.normetro.hunter.HunterHarness.openedAgo;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.hunter.HunterHarness;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;

import org.junit.jupiter.api.Test;

class TrapTrackerTest {

    private static final WorldPoint TILE = new WorldPoint(2300, 3500, 0);

    @Test
    void tracksOwnTrapThroughFullChangingAndEmpty() {
        HunterHarness h = new HunterHarness(ChinMethod.BIRDS).start();
        Trap trap = h.layTrap(TILE, 9345);
        assertEquals(TrapState.OPEN, trap.getState());
        // Each spawn on the trap's own tile replaces its state: 9348 gives full, 9349 changing and
        // 9344 empty.
        h.spawn(9348, TILE, 0);
        assertEquals(TrapState.FULL, trap.getState());
        h.spawn(9349, TILE, 0);
        assertEquals(TrapState.TRANSITION, trap.getState());
        h.spawn(9344, TILE, 0);
        assertEquals(TrapState.EMPTY, trap.getState());
    }

    @Test
    void eachIdGroupMovesATrackedTrapAndOtherIdsDoNot() {
        HunterHarness h = new HunterHarness(ChinMethod.CHINS).start();
        Trap trap = h.layTrap(TILE, 9380);
        Map<Integer, TrapState> groups = Map.of(721, TrapState.FULL, 50717, TrapState.FULL,
                2025, TrapState.TRANSITION, 50719, TrapState.TRANSITION, 19224, TrapState.EMPTY);
        // The state is reset to OPEN before each spawn, so each id's effect shows on its own
        // whatever order Map.of iterates in.
        groups.forEach((id, state) -> {
            trap.setState(TrapState.OPEN);
            h.spawn(id, TILE, 0);
            assertEquals(state, trap.getState(), "id " + id);
        });
        // Ids outside the groups, 9999 and young tree 8732, leave the state alone, and a full id
        // one tile off starts no trap.
        trap.setState(TrapState.OPEN);
        h.spawn(9999, TILE, 0);
        h.spawn(8732, TILE, 0);
        assertEquals(TrapState.OPEN, trap.getState());
        h.spawn(721, TILE.dx(1), 0);
        assertEquals(Set.of(TILE), h.tracker.getTraps().keySet());
    }

    @Test
    void newTrapsCountOnlyOnThePlayersTileWithTheFacingShift() {
        HunterHarness h = new HunterHarness(ChinMethod.SALLIES).start();
        h.client.localPlayer.worldLocation = TILE;
        h.tick();
        // The player moves without a tick, so the tracker still holds TILE as the player's tile;
        // spawns on TILE.dy(1) are ignored for either id.
        h.client.localPlayer.worldLocation = TILE.dx(5);
        h.spawn(8731, TILE.dy(1), 0);
        h.spawn(9380, TILE.dy(1), 0);
        assertTrue(h.tracker.getTraps().isEmpty());

        // Net ids spawned on the player's tile are keyed by facing: orientation 0 gives
        // TILE.dy(-1), 512 gives TILE.dx(-1) and 1024 gives TILE itself. Snare 9345 at orientation
        // 0 keeps TILE.
        h.spawn(8731, TILE, 0);
        assertTrue(h.tracker.getTraps().containsKey(TILE.dy(-1)));
        h.spawn(8992, TILE, 512);
        assertTrue(h.tracker.getTraps().containsKey(TILE.dx(-1)));
        h.spawn(9002, TILE, 1024);
        assertTrue(h.tracker.getTraps().containsKey(TILE));
        h.tracker.getTraps().clear();
        h.spawn(9345, TILE, 0);
        assertEquals(Set.of(TILE), h.tracker.getTraps().keySet());
    }

    @Test
    void ticksForgetExpiredTrapsEmptyTilesAndYoungTreesBack() throws Exception {
        HunterHarness h = new HunterHarness(ChinMethod.SALLIES).start();
        Trap kept = h.layTrap(TILE, 9380);
        Trap expired = h.layTrap(TILE.dx(2), 9380);
        h.layTrap(TILE.dx(4), 9345);
        h.layTrap(TILE.dx(6), 9345);
        assertEquals(4, h.tracker.getTraps().size());
        // At 121 s the expired trap is dropped for age while kept is new; the dx(4) and dx(6)
        // objects are gone, and dx(4) now holds young tree 8732.
        openedAgo(expired, 121);
        h.client.objects.removeIf(o -> o.getWorldLocation().getX() > TILE.getX() + 3);
        h.spawn(8732, TILE.dx(4), 0);

        // One tick drops three traps for three reasons: age, a bare tile, and a tree back on the
        // tile. The last player location is dx(6), where the final layTrap left the player.
        h.tick();
        assertEquals(Map.of(TILE, kept), h.tracker.getTraps());
        assertEquals(TILE.dx(6), h.tracker.getLastPlayerLocation());
    }

    @Test
    void ticksKeepTrapsOutsideTheLoadedSceneAndFollowThePlayer() {
        HunterHarness h = new HunterHarness(ChinMethod.CHINS).start();
        Trap trap = h.layTrap(TILE, 9380);
        // Sixty tiles away the trap is kept, so leaving the loaded scene does not by itself forget
        // a trap.
        h.client.localPlayer.worldLocation = TILE.dx(60);
        h.tick();
        assertEquals(Map.of(TILE, trap), h.tracker.getTraps());
        assertEquals(TILE.dx(60), h.tracker.getLastPlayerLocation());
    }

    @Test
    void trapCountFollowsLevelWildernessAndAllPkWorlds() {
        HunterHarness h = new HunterHarness(ChinMethod.BIRDS).start();
        h.client.inventory.add(new Item(10006, "Bird snare"));
        h.client.levels.put(Skill.HUNTER, 59);
        // At level 59 two traps allow another and three do not, while level 60 allows one more.
        // Wilderness level 3 also adds one, but not on an all-PK world.
        h.layTrap(TILE, 9345);
        h.layTrap(TILE.dx(1), 9345);
        assertTrue(h.tracker.canLayTrap());
        h.layTrap(TILE.dx(2), 9345);
        assertFalse(h.tracker.canLayTrap());
        h.client.levels.put(Skill.HUNTER, 60);
        assertTrue(h.tracker.canLayTrap());
        h.client.levels.put(Skill.HUNTER, 59);
        h.client.wildyLevel = 3;
        assertTrue(h.tracker.canLayTrap());
        h.client.world.allPkWorld = true;
        assertFalse(h.tracker.canLayTrap());
    }

    @Test
    void canLayTrapNeedsEachMethodsSupplies() {
        HunterHarness h = new HunterHarness(ChinMethod.BIRDS).start();
        Map<ChinMethod, Integer> supplies = Map.of(ChinMethod.BIRDS, 10006, ChinMethod.CHINS, 10008);
        // Each method fails with nothing held. With net, rope, snare and box trap held, only
        // BIRDS, CHINS and SALLIES can lay, and taking away the snare or the box trap stops its
        // method.
        for (ChinMethod method : ChinMethod.values()) {
            h.set("method", method);
            h.client.inventory.clear();
            assertFalse(h.tracker.canLayTrap(), method::name);
            h.client.inventory.add(new Item(303, "Small fishing net"));
            h.client.inventory.add(new Item(954, "Rope"));
            h.client.inventory.add(new Item(10006, "Bird snare"));
            h.client.inventory.add(new Item(10008, "Box trap"));
            assertEquals(Set.of(ChinMethod.BIRDS, ChinMethod.CHINS, ChinMethod.SALLIES).contains(method),
                    h.tracker.canLayTrap(), method::name);
            if (supplies.containsKey(method)) {
                h.client.inventory.removeIf(item -> item.getId() == supplies.get(method));
                assertFalse(h.tracker.canLayTrap(), method::name);
            }
        }
        // Two nets held still do not make up for the missing rope.
        h.set("method", ChinMethod.SALLIES);
        h.client.inventory.removeIf(item -> item.getId() == 954);
        h.client.inventory.add(new Item(303, "Small fishing net"));
        assertFalse(h.tracker.canLayTrap());
    }

    @Test
    void findTrapNearIsBoundedAndPicksTheNearest() {
        HunterHarness h = new HunterHarness(ChinMethod.BIRDS).start();
        Trap far = h.layTrap(TILE, 9345);
        Trap near = h.layTrap(TILE.dx(3), 9345);
        WorldPoint from = TILE.dx(5);
        // From TILE.dx(5) the near trap is 2 tiles off, inside radius 2 but not radius 1, so the
        // bound is inclusive; from TILE.dx(1) the far trap, 1 tile off, beats the one 2 off.
        assertSame(near, h.tracker.findTrapNear(from, 2));
        assertNull(h.tracker.findTrapNear(from, 1));
        assertSame(far, h.tracker.findTrapNear(TILE.dx(1), 5));
    }

    @Test
    void findFreeTileSkipsTrackedTiles() {
        HunterHarness h = new HunterHarness(ChinMethod.CHINS).start();
        h.client.levels.put(Skill.HUNTER, 40);
        ChinLocation spot = ChinLocation.PISCATORIS;
        // At level 40 free tiles come from the first three pattern tiles: the spot itself first,
        // then one at distance 1, then null once all three hold traps.
        assertEquals(spot.getWorldPoint(), h.tracker.findFreeTileByCriteria(spot));
        h.layTrap(spot.getWorldPoint(), 9380);
        WorldPoint next = h.tracker.findFreeTileByCriteria(spot);
        assertTrue(spot.getTrapTiles(3).contains(next));
        assertEquals(1, next.distanceTo(spot.getWorldPoint()));
        spot.getTrapTiles(3).forEach(tile -> h.layTrap(tile, 9380));
        assertNull(h.tracker.findFreeTileByCriteria(spot));
    }

    @Test
    void interactWithMatchingItemsStopsAfterNine() throws Exception {
        HunterHarness h = new HunterHarness(ChinMethod.SALLIES).start();
        assertFalse(h.tracker.interactWithMatchingItems());
        String offered = hidden(TrapTracker.class, "stringConstants", 2);
        String used = hidden(TrapTracker.class, "stringConstants", 1);
        // The bones' action only starts with the offered text, so they are skipped and the action
        // must match exactly; of the twelve matching items, only the first nine are used.
        h.client.inventory.add(new Item(526, "Bones", offered + "?"));
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            h.client.inventory.add(new Item(10000 + i, "catch", offered));
            if (i < 9) {
                expected.add("interact [" + used + "] item " + (10000 + i));
            }
        }
        assertTrue(h.tracker.interactWithMatchingItems());
        assertEquals(expected, h.client.actions);
    }
}
