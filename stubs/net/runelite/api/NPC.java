// Stand-in for the game client, written from this project's calls; not the client's code.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class NPC extends Actor {
    private final String name;
    private final List<String> actions;
    public Actor interacting;

    public NPC(String name, WorldPoint worldLocation, String... actions) {
        super(worldLocation);
        this.name = name;
        this.actions = Arrays.asList(actions);
    }

    public String getName() {
        return name;
    }

    public Actor getInteracting() {
        return interacting;
    }

    public boolean hasAction(String... names) {
        return Actions.offers(actions, names);
    }

    /**
     * Only logs the request as text instead of sending a menu action to the game.
     */
    public void interact(String action) {
        Static.getClient().act("interact [" + action + "] " + this);
    }

    @Override
    public String toString() {
        return "npc " + name + " at " + worldLocation;
    }
}
