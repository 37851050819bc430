// Stand-in for the game client, written from this project's calls; not the client's code.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;

import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class TileObject implements Locatable {
    private final int id;
    private final String name;
    private final WorldPoint worldLocation;
    private final List<String> actions;

    public TileObject(int id, String name, WorldPoint worldLocation, String... actions) {
        this.id = id;
        this.name = name;
        this.worldLocation = worldLocation;
        this.actions = Arrays.asList(actions);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public WorldPoint getWorldLocation() {
        return worldLocation;
    }

    /** The stand-in gives scene coordinates as world coordinates; only Tiles.getAt bounds the scene. */
    public LocalPoint getLocalLocation() {
        return new LocalPoint(worldLocation.getX(), worldLocation.getY());
    }

    public boolean hasAction(String... names) {
        return Actions.offers(actions, names);
    }

    public void interact(String action) {
        Static.getClient().act("interact [" + action + "] " + this);
    }

    @Override
    public String toString() {
        return "object " + id + " at " + worldLocation;
    }
}
