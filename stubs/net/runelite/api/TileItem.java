// Stand-in for the game client, written from this project's calls; not the client's code.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class TileItem implements Locatable {
    private final int id;
    private final WorldPoint worldLocation;

    public TileItem(int id, WorldPoint worldLocation) {
        this.id = id;
        this.worldLocation = worldLocation;
    }

    public int getId() {
        return id;
    }

    @Override
    public WorldPoint getWorldLocation() {
        return worldLocation;
    }

    /**
     * Only logs the request as text; nothing is sent to the game.
     */
    public void interact(String action) {
        Static.getClient().act("interact [" + action + "] " + this);
    }

    @Override
    public String toString() {
        return "ground item " + id + " at " + worldLocation;
    }
}
