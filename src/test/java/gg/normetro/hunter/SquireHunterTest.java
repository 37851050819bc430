/*
 * Checks the hunter plug-in through HunterHarness: that start-up adds the info-box overlay, builds
 * every task around the shared tracker and subscribes the kebbit task, and that shut-down undoes
 * all three; that only Hunter experience drops are counted; what the info box draws; and that
 * changing the configured method changes which task acts. Each test sets the harness client's
 * inventory, player location or settings, runs ticks, then reads back the logged action strings or
 * the drawn SVG text.
 */
package gg.normetro.hunter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.hunter.snare.ChinLocation;
import app.hunter.snare.ChinMethod;
import app.hunter.snare.KebbitHunterTask;
import app.hunter.snare.TrapTask;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.hunter.overlay.HunterInfoBox;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.events.ExperienceGained;

import org.jfree.graphics2d.svg.SVGGraphics2D;
import org.junit.jupiter.api.Test;

class SquireHunterTest {

    /**
     * Tests that need a trap spot put the player three tiles east of this point with dx(3).
     */
    private static final WorldPoint SPOT = ChinLocation.PISCATORIS.getWorldPoint();

    @Test
    void startUpJoinsEveryPartAndShutDownUndoesIt() throws Exception {
        HunterHarness h = new HunterHarness(ChinMethod.CHINS);
        OverlayManager overlays = h.injector.getInstance(OverlayManager.class);
        h.start();

        assertEquals(1, overlays.getOverlays().size());
        assertTrue(overlays.getOverlays().get(0) instanceof HunterInfoBox);
        List<Task> tasks = h.hunter.getManager().getTasks();
        // Compares sets of classes, so the priority order in which the manager holds the tasks
        // does not matter.
        assertEquals(Set.of(h.hunter.tasks()), tasks.stream().map(Object::getClass).collect(Collectors.toSet()));
        // Every task must be a TrapTask holding the harness's own tracker instance; any other task
        // type fails the cast.
        tasks.forEach(task -> assertSame(h.tracker, ((TrapTask) task).getContext()));
        assertTrue(subscribed(h, h.task(KebbitHunterTask.class)));
        h.tick();
        assertEquals(5, h.tracker.getTickCounter().get());

        h.hunter.shutDown();
        h.tick();
        assertTrue(overlays.getOverlays().isEmpty());
        // The counter must stay at its value from before shut-down, so the tick after shutDown
        // must reach nothing that advances it.
        assertEquals(5, h.tracker.getTickCounter().get());
        // Uses the list captured before shutDown, because shutDown replaces the manager's tasks
        // with an empty list.
        assertFalse(subscribed(h, tasks.stream().filter(KebbitHunterTask.class::isInstance).findFirst().get()));
    }

    /**
     * Reads the bus's private subscribers list and each entry's target field by reflection, and
     * matches by identity, so an equal but distinct object does not count.
     */
    private static boolean subscribed(HunterHarness h, Object target) throws Exception {
        for (Object subscriber : (List<?>) HunterHarness.read(h.bus.getClass(), "subscribers", h.bus)) {
            if (HunterHarness.read(subscriber.getClass(), "target", subscriber) == target) {
                return true;
            }
        }
        return false;
    }

    @Test
    void countsHunterExperienceDropsOnly() {
        HunterHarness h = new HunterHarness(ChinMethod.CHINS).start();
        h.bus.post(new ExperienceGained(Skill.HUNTER));
        h.bus.post(new ExperienceGained(Skill.ATTACK));
        h.bus.post(new ExperienceGained(Skill.HUNTER));
        // Two HUNTER events out of three; the ATTACK event is ignored.
        assertEquals(2, h.hunter.getExperienceCount());
    }

    @Test
    void overlayDrawsRuntimeTaskAndExperienceUnlessPaintIsDisabled() {
        HunterHarness h = new HunterHarness(ChinMethod.CHINS).start();
        HunterInfoBox box = (HunterInfoBox) h.injector.getInstance(OverlayManager.class).getOverlays().get(0);
        h.client.inventory.add(new Item(10008, "Box trap"));
        h.client.localPlayer.worldLocation = SPOT.dx(3);
        h.tick();
        h.bus.post(new ExperienceGained(Skill.HUNTER));
        h.bus.post(new ExperienceGained(Skill.HUNTER));

        SVGGraphics2D graphics = new SVGGraphics2D(300, 200);
        long rateBefore = box.hourlyRate(2);
        box.render(graphics);
        // With the count fixed, the rate falls as runtime grows, so the value drawn during render
        // must lie between the readings taken just before and just after it.
        long rateAfter = box.hourlyRate(2);
        List<String> texts = texts(graphics);
        assertTrue(texts.stream().anyMatch(t -> t.matches("00:00:0\\d")), texts::toString);
        assertTrue(texts.contains("Setup Box Trap"), texts::toString);
        // The matched text is the count 2 followed directly by the rate, so substring(1) drops the
        // count: "23600" gives 3600.
        long drawnRate = texts.stream().filter(t -> t.matches("2\\d+")).mapToLong(t -> Long.parseLong(t.substring(1)))
                .findFirst().orElseThrow();
        assertTrue(drawnRate <= rateBefore && drawnRate >= rateAfter, texts::toString);

        h.hunter.setPaintDisabled(true);
        SVGGraphics2D hidden = new SVGGraphics2D(300, 200);
        // With paint disabled, render returns null and the SVG holds no text.
        assertNull(box.render(hidden));
        assertTrue(texts(hidden).isEmpty());
    }

    private static List<String> texts(SVGGraphics2D graphics) {
        // Splits the SVG markup at each "<text", skips the part before the first, and keeps what
        // lies between the first '>' and "</text>"; this assumes no nested tags inside a text
        // element.
        return List.of(graphics.getSVGElement().split("<text")).stream().skip(1)
                .map(t -> t.substring(t.indexOf('>') + 1, t.indexOf("</text>")))
                .filter(t -> !t.isEmpty()).collect(Collectors.toList());
    }

    @Test
    void changingTheMethodSwitchesWhichTasksAct() {
        HunterHarness h = new HunterHarness(ChinMethod.BIRDS).start();
        h.client.inventory.add(new Item(9978, "Raw bird meat"));
        h.client.inventory.add(new Item(10008, "Box trap"));
        h.client.localPlayer.worldLocation = SPOT.dx(3);
        h.tick();
        // With BIRDS, the first tick's only action is an interact with a null action name on item
        // 9978.
        assertEquals(List.of("interact [null] item 9978"), h.client.actions);

        // Switches the configured method; the next tick must add exactly one action, walking to
        // SPOT.
        h.set("method", ChinMethod.CHINS);
        h.tick();
        assertEquals("walkTo " + SPOT + " false", h.client.actions.get(1));
        assertEquals(2, h.client.actions.size());
    }
}
