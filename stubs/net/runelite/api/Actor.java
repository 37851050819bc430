// Stand-in for the game client, written from this project's calls; not the client's code.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public abstract class Actor implements Locatable {
    public WorldPoint worldLocation;

    protected Actor(WorldPoint worldLocation) {
        this.worldLocation = worldLocation;
    }

    @Override
    public WorldPoint getWorldLocation() {
        return worldLocation;
    }
}
