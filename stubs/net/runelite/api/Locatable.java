// Stand-in for the game client, written from this project's calls; not the client's code.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public interface Locatable {
    WorldPoint getWorldLocation();

    default int distanceTo(Locatable other) {
        return getWorldLocation().distanceTo(other);
    }
}
