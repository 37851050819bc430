// Stand-in for the game client, written from this project's calls; not the client's code.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import net.unethicalite.client.Static;

public class Item {
    private final int id;
    private final String name;
    private final List<String> actions;

    public Item(int id, String name, String... actions) {
        this.id = id;
        this.name = name;
        this.actions = Arrays.asList(actions);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean hasAction(String... names) {
        return Actions.offers(actions, names);
    }

    public boolean hasAction(Predicate<String> filter) {
        return actions.stream().anyMatch(filter);
    }

    /**
     * Only appends a text line to the client's action log, unlike the game client, where
     * interacting sends a menu action to the game.
     */
    public void interact(String action) {
        Static.getClient().act("interact [" + action + "] " + this);
    }

    public void useOn(Item target) {
        Static.getClient().act("useOn [" + target + "] " + this);
    }

    @Override
    public String toString() {
        return "item " + id;
    }
}
