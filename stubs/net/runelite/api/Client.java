// Stand-in for the game client, written from this project's calls; not the client's code.
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.runelite.api.coords.WorldPoint;

/**
 * Holds the game state that the queries read, and logs every action the plug-in asks for. The
 * game's server is not rebuilt: the state changes only when its owner changes it.
 */
public class Client {
    public Player localPlayer = new Player(new WorldPoint(0, 0, 0));
    public final List<TileObject> objects = new ArrayList<>();
    public final List<NPC> npcs = new ArrayList<>();
    public final List<TileItem> groundItems = new ArrayList<>();
    public final List<Item> inventory = new ArrayList<>();
    public final Map<Skill, Integer> levels = new EnumMap<>(Skill.class);
    public int wildyLevel;
    public final World world = new World();
    public boolean runEnabled;
    public int runEnergy = 100;
    public String dialogText;
    public boolean dialogCanContinue;
    public final List<String> dialogOptions = new ArrayList<>();
    public NPC hintArrowNpc;
    public final List<String> actions = new ArrayList<>();

    public NPC getHintArrowNpc() {
        return hintArrowNpc;
    }

    public void act(String action) {
        actions.add(action);
    }
}
