/*
 * Builds a fresh plug-in, client and Guice injector for each test. It then gives tests shortcuts
 * for config writes, ticks, object spawns, laying traps and finding tasks. It also reads and
 * writes non-public fields by reflection.
 */
package gg.normetro.hunter;

import app.hunter.snare.ChinMethod;
import app.hunter.snare.Trap;
import app.hunter.snare.TrapTracker;

import com.google.inject.Guice;
import com.google.inject.Injector;

import java.lang.reflect.Field;
import java.time.Instant;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.unethicalite.client.Static;

/** Joins the plug-in as the client does (the same set-up as the example) over a fresh game state. */
public class HunterHarness {
    public final SquireHunter hunter = new SquireHunter();
    public final Client client = new Client();
    public final Injector injector;
    public final EventBus bus;
    public final TrapTracker tracker;

    public HunterHarness(ChinMethod method) {
        // Makes this harness's client the one Static hands out, before the injector builds
        // anything.
        Static.setClient(client);
        injector = Guice.createInjector(binder -> {
            binder.bind(SquireHunter.class).toInstance(hunter);
            binder.install(hunter);
        });
        bus = injector.getInstance(EventBus.class);
        tracker = injector.getInstance(TrapTracker.class);
        set("method", method);
    }

    /**
     * Runs startUp, then registers the plug-in so posted ticks and spawns reach it; returns this
     * so construction and start chain.
     */
    public HunterHarness start() {
        hunter.startUp();
        bus.register(hunter);
        return this;
    }

    public void set(String key, Object value) {
        injector.getInstance(ConfigManager.class).setConfiguration("squirehunter", key, value);
    }

    public void tick() {
        bus.post(new GameTick());
    }

    /** Puts the object in the scene and tells the plug-in it spawned. */
    public GameObject spawn(int id, WorldPoint at, int orientation, String... actions) {
        // The object joins the scene before the event is posted, so a handler that scans the scene
        // already finds it.
        GameObject object = new GameObject(id, "trap", at, actions);
        object.orientation = orientation;
        client.objects.add(object);
        bus.post(new GameObjectSpawned(object));
        return object;
    }

    /** Tracks a trap on the player's tile through the plug-in's own spawn rule. */
    public Trap layTrap(WorldPoint at, int id) {
        // The tick records the player's new tile, which the spawn rule compares against.
        // Orientation 1024 keeps net ids from shifting the key, so the result is the trap keyed at
        // at, or null if none was tracked.
        client.localPlayer.worldLocation = at;
        tick();
        spawn(id, at, 1024);
        return tracker.getTraps().get(at);
    }

    public <T> T task(Class<T> type) {
        // Returns the first registered task of the type; orElseThrow fails the test if there is
        // none.
        return type.cast(hunter.getManager().getTasks().stream().filter(type::isInstance).findFirst().orElseThrow());
    }

    /** A class's own string, read at run time, never written out. */
    public static String hidden(Class<?> type, String field, int index) throws ReflectiveOperationException {
        // Reads a static String[] field, hence the null target.
        return ((String[]) read(type, field, null))[index];
    }

    public static Object read(Class<?> type, String field, Object target) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(field);
        // Lets the read reach non-public fields.
        f.setAccessible(true);
        return f.get(target);
    }

    public static void openedAgo(Trap trap, long seconds) throws ReflectiveOperationException {
        Field f = Trap.class.getDeclaredField("openedAt");
        f.setAccessible(true);
        // Backdates openedAt so a trap counts as open for that many seconds without waiting.
        f.set(trap, Instant.now().minusSeconds(seconds));
    }
}
