import app.hunter.snare.ChinLocation;
import app.hunter.snare.ChinMethod;
import app.hunter.snare.TrapTracker;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.hunter.SquireHunter;

import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.unethicalite.client.Static;

/**
 * Plays the game client's part for one short box-trap hunt: creates the plug-in as the client
 * does, lays out a scene, posts game ticks, and between ticks does only what the game would do
 * after the plug-in's own actions. Every step is chosen by the plug-in's tasks.
 */
public class HunterExample {

    private static final int BOX_TRAP_ITEM = 10008;
    private static final int LAID_BOX_TRAP = 9380;

    public static void main(String[] args) {
        SquireHunter hunter = new SquireHunter();
        Injector injector = Guice.createInjector(binder -> {
            binder.bind(SquireHunter.class).toInstance(hunter);
            binder.install(hunter);
        });
        ConfigManager configManager = injector.getInstance(ConfigManager.class);
        configManager.setConfiguration("squirehunter", "method", ChinMethod.CHINS);
        configManager.setConfiguration("squirehunter", "chinLocation", ChinLocation.PISCATORIS);

        Client client = Static.getClient();
        client.localPlayer.worldLocation = ChinLocation.PISCATORIS.getWorldPoint().dx(3);
        client.levels.put(Skill.HUNTER, 63);
        client.inventory.add(new Item(BOX_TRAP_ITEM, "Box trap"));

        hunter.startUp();
        EventBus eventBus = injector.getInstance(EventBus.class);
        eventBus.register(hunter);
        TrapTracker tracker = injector.getInstance(TrapTracker.class);

        int logged = 0;
        for (int tick = 1; tick <= 6; tick++) {
            eventBus.post(new GameTick());
            System.out.println("tick " + tick + ", current task: " + hunter.getManager().getCurrentTask());
            List<String> actions = client.actions.subList(logged, client.actions.size());
            for (String action : List.copyOf(actions)) {
                System.out.println("  action: " + action);
                answer(client, eventBus, action);
            }
            logged = client.actions.size();
            System.out.println("  tracked traps: " + tracker.getTraps().keySet() + " "
                    + tracker.getTraps().values().stream().map(trap -> trap.getState()).toList());
            if (tick == 3) {
                fall(client);
            }
        }
        hunter.shutDown();
    }

    /** What the game does after one of the plug-in's actions. */
    private static void answer(Client client, EventBus eventBus, String action) {
        WorldPoint here = client.localPlayer.getWorldLocation();
        if (action.startsWith("walkTo ")) {
            String[] xyz = action.substring(action.indexOf('(') + 1, action.indexOf(')')).split(", ");
            client.localPlayer.worldLocation = new WorldPoint(Integer.parseInt(xyz[0]),
                    Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2]));
        } else if (action.endsWith("] item " + BOX_TRAP_ITEM)) {
            client.inventory.removeIf(item -> item.getId() == BOX_TRAP_ITEM);
            GameObject trap = new GameObject(LAID_BOX_TRAP, "Box trap", here);
            client.objects.add(trap);
            eventBus.post(new GameObjectSpawned(trap));
        } else if (action.contains("] ground item " + BOX_TRAP_ITEM)) {
            // With no box trap left to lay, the only ground action here takes the trap back.
            client.groundItems.removeIf(item -> item.getId() == BOX_TRAP_ITEM);
            client.inventory.add(new Item(BOX_TRAP_ITEM, "Box trap"));
        }
    }

    /** The laid trap falls over: the object goes and the box trap lies on its tile. */
    private static void fall(Client client) {
        System.out.println("(the box trap falls over)");
        client.objects.stream().filter(object -> object.getId() == LAID_BOX_TRAP).findFirst().ifPresent(trap -> {
            client.objects.remove(trap);
            client.groundItems.add(new TileItem(BOX_TRAP_ITEM, trap.getWorldLocation()));
        });
    }
}
