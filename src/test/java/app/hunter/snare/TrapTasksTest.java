/*
 * Drives each hunting task through the harness. A test lays out objects, items and NPCs on the
 * fake client, posts ticks, and compares the client's recorded action strings with the expected
 * ones. Action labels are read from each task class's own static fields, so the expected strings
 * follow whatever those fields hold.
 */
package app.hunter.snare;

import static gg.normetro.hunter.HunterHarness.hidden;
import static gg.normetro.hunter.HunterHarness.openedAgo;
import static gg.normetro.hunter.HunterHarness.read;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.hunter.HunterHarness;

import java.util.List;

import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;

import org.junit.jupiter.api.Test;

class TrapTasksTest {

    private static final WorldPoint TILE = new WorldPoint(2300, 3500, 0);
    private static final WorldPoint SPOT = ChinLocation.PISCATORIS.getWorldPoint();
    /**
     * The spot the falconry task walks back to, as the setDestination in its test shows.
     */
    private static final WorldPoint HUNT_CENTRE = new WorldPoint(2370, 3589, 0);

    @Test
    void birdSnaresCheckTheNearestFullSnare() throws Exception {
        HunterHarness h = new HunterHarness(ChinMethod.BIRDS).start();
        // layTrap tracks the snare. Clearing the scene and spawning 9348 then moves it to full,
        // while the two objects added without a spawn event sit in the scene untracked.
        h.layTrap(TILE, 9345);
        h.client.objects.clear();
        GameObject full = h.spawn(9348, TILE, 0);
        h.client.objects.add(new GameObject(9379, "trap", TILE.dx(4)));
        h.client.objects.add(new GameObject(9344, "trap", TILE));
        h.client.localPlayer.worldLocation = TILE.dx(1);
        // Drops actions from the set-up ticks, so only this tick's decision is compared.
        h.client.actions.clear();

        h.tick();
        assertEquals(List.of("interact [" + read(CheckSnareTask.class, "INTERACT_ACTION", null) + "] " + full),
                h.client.actions);
    }

    @Test
    void boxTrapsWalkToTheNearestFreeTileThenLayFromTheGroundOrTheInventory() throws Exception {
        HunterHarness h = new HunterHarness(ChinMethod.CHINS).start();
        h.client.levels.put(Skill.HUNTER, 40);
        h.client.inventory.add(new Item(10008, "Box trap"));
        h.layTrap(SPOT, 9380);
        // SPOT plus (1, 1) is the second tile of ChinLocation's pattern, the first free one once
        // SPOT holds a trap.
        WorldPoint free = SPOT.dx(1).dy(1);
        h.client.localPlayer.worldLocation = SPOT.dx(3);
        h.client.actions.clear();

        // Three ticks give three answers: a walk while away, then the ground trap while one lies
        // on the free tile even though the player has not moved, then laying from the inventory
        // once standing there.
        h.tick();
        TileItem onGround = new TileItem(10008, free);
        h.client.groundItems.add(onGround);
        h.tick();
        h.client.groundItems.clear();
        h.client.localPlayer.worldLocation = free;
        h.tick();
        assertEquals(List.of("walkTo " + free + " false",
                "interact [" + hidden(SetupBoxTrap.class, "actionNames", 0) + "] " + onGround,
                "interact [" + hidden(SetupBoxTrap.class, "actionNames", 1) + "] item 10008"), h.client.actions);
    }

    @Test
    void setupBoxTrapSpendsTheLayingTicksOnTickManipulation() {
        HunterHarness h = new HunterHarness(ChinMethod.CHINS).start();
        h.set("tickManipulation", true);
        // With the player's animation at 5212, each tick uses the one item pair held; the third
        // tick, with the setting off, adds nothing.
        h.client.localPlayer.animation = 5212;
        h.client.inventory.add(new Item(946, "Knife"));
        h.client.inventory.add(new Item(6333, "Teak logs"));
        h.tick();
        h.client.inventory.clear();
        h.client.inventory.add(new Item(1939, "Swamp tar"));
        h.client.inventory.add(new Item(249, "Guam leaf"));
        h.tick();
        h.set("tickManipulation", false);
        h.tick();
        assertEquals(List.of("useOn [item 6333] item 946", "useOn [item 1939] item 249"), h.client.actions);
    }

    @Test
    void resetBoxTrapTakesTheMostProgressedTrapWithTheActionForItsState() throws Exception {
        HunterHarness h = new HunterHarness(ChinMethod.CHINS).start();
        h.client.levels.put(Skill.HUNTER, 99);
        String resettable = hidden(ResetBoxTrapTask.class, "strings", 2);
        h.layTrap(TILE, 9380);
        Trap full = h.layTrap(TILE.dx(2), 9380);
        Trap empty = h.layTrap(TILE.dx(4), 9380);
        // Removes the laid objects at the other two tiles, so the spawns below are the only
        // objects there; each spawn carries the resettable action.
        h.client.objects.removeIf(object -> !object.getWorldLocation().equals(TILE));
        GameObject fullObject = h.spawn(9382, TILE.dx(2), 0, resettable);
        GameObject emptyObject = h.spawn(9385, TILE.dx(4), 0, resettable);
        // The empty trap opened 50 s ago and the full one 20 s ago, so the first tick picks the
        // empty one; ageing the full one to 55 s makes it the second tick's pick.
        openedAgo(empty, 50);
        openedAgo(full, 20);
        h.client.actions.clear();

        h.tick();
        openedAgo(full, 55);
        h.tick();
        String onEmpty = "interact [" + hidden(ResetBoxTrapTask.class, "strings", 1) + "] ";
        String onFull = "interact [" + hidden(ResetBoxTrapTask.class, "strings", 0) + "] ";
        assertEquals(List.of(onEmpty + emptyObject, onFull + fullObject), h.client.actions);
        // Guards the list check: if both labels were equal, it could not tell which action went to
        // which trap.
        assertNotEquals(onEmpty, onFull);
    }

    @Test
    void boxTrapsTakeBackAFallenTrap() throws Exception {
        HunterHarness h = new HunterHarness(ChinMethod.CHINS).start();
        // With no trap tracked, a box trap item lying three tiles off is taken back in one tick.
        TileItem fallen = new TileItem(10008, TILE.dx(3));
        h.client.groundItems.add(fallen);
        h.client.localPlayer.worldLocation = TILE;
        h.tick();
        assertEquals(List.of("interact [" + hidden(LootBoxTrapTask.class, "strings", 0) + "] " + fallen),
                h.client.actions);
        assertEquals("Looting box trap", h.hunter.getManager().getCurrentTask());
    }

    @Test
    void netTrapsSetUpTheNearestTreeWalkToAChangingTrapAndCheckAFullOne() throws Exception {
        HunterHarness h = new HunterHarness(ChinMethod.SALLIES).start();
        // Run is already on, so no toggleRun action joins the list.
        h.client.runEnabled = true;
        h.client.inventory.add(new Item(303, "Small fishing net"));
        h.client.inventory.add(new Item(954, "Rope"));
        String ready = hidden(TrapTracker.class, "stringConstants", 0);
        // Both trees show the ready action; the one two tiles off is picked over the one six tiles
        // off.
        h.client.objects.add(new GameObject(8732, "Young tree", TILE.dx(6), ready));
        GameObject near = new GameObject(9341, "Young tree", TILE.dx(-2), ready);
        h.client.objects.add(near);
        h.client.localPlayer.worldLocation = TILE;
        h.tick();
        String check = "interact [" + hidden(SetUpNetTrap.class, "constStrings", 0) + "] ";
        assertEquals(List.of(check + near), h.client.actions);

        // Spawning 8972 on the laid trap makes the next tick walk to its tile, sent as x, y only;
        // once 9004 spawns, the following tick checks it.
        h.layTrap(TILE, 8731);
        h.spawn(8972, TILE, 0);
        h.client.actions.clear();
        h.tick();
        GameObject full = h.spawn(9004, TILE, 0);
        h.tick();
        assertEquals(List.of("setDestination " + TILE.getX() + ", " + TILE.getY(),
                "interact [" + hidden(NetTrapTask.class, "stringConstants", 0) + "] " + full), h.client.actions);
    }

    @Test
    void falconryTogglesRunWalksBackAndSendsTheFalconAtAFreeKebbit() throws Exception {
        HunterHarness h = new HunterHarness(ChinMethod.FALCONRY).start();
        h.client.runEnergy = 50;
        // Twenty tiles from the centre with run not yet on and 50 energy, the first tick toggles
        // run and the second walks back.
        h.client.localPlayer.worldLocation = HUNT_CENTRE.dx(20);
        h.tick();
        h.client.runEnabled = true;
        h.tick();
        h.client.localPlayer.worldLocation = HUNT_CENTRE;
        NPC busy = new NPC("Spotted kebbit", HUNT_CENTRE.dx(1));
        busy.interacting = h.client.localPlayer;
        NPC free = new NPC("Dark kebbit", HUNT_CENTRE.dx(3));
        // Of the three NPCs only the Dark kebbit qualifies: the Imp's name lacks kebbit, and the
        // Spotted kebbit is already interacting.
        h.client.npcs.addAll(List.of(new NPC("Imp", HUNT_CENTRE), busy, free));
        h.tick();
        assertEquals(List.of("toggleRun", "setDestination " + HUNT_CENTRE,
                "interact [" + hidden(KebbitHunterTask.class, "stringConstants", 5) + "] " + free), h.client.actions);
    }

    @Test
    void pitfallTasksStopAtTheMethodGateAndTheLogCheck() {
        HunterHarness h = new HunterHarness(ChinMethod.CHINS).start();
        h.client.objects.add(new GameObject(1, "pit", TILE));
        h.client.npcs.add(new NPC("animal", TILE.dx(1)));
        h.client.inventory.add(new Item(1511, "Logs"));
        List<Class<? extends Task>> pitfallTasks = List.of(DropPitfallItemsTask.class, DismantlePitfallTrap.class,
                JumpPitfallTrapTask.class, TeaseAnimalTask.class, GetLogTask.class, SetPitfallTrapTask.class);
        // Under the CHINS method, every pitfall task's run returns false even with a pit, an NPC
        // and logs present.
        pitfallTasks.forEach(type -> assertFalse(h.task(type).run(), type::getName));

        // With PITFALL set but an empty inventory, dismantling and setting still return false, and
        // no step of the test records any action.
        h.set("method", ChinMethod.PITFALL);
        h.client.inventory.clear();
        assertFalse(h.task(DismantlePitfallTrap.class).run());
        assertFalse(h.task(SetPitfallTrapTask.class).run());
        assertTrue(h.client.actions.isEmpty());
    }
}
