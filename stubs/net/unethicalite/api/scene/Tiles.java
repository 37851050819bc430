// Stand-in for the game client, written from this project's calls; not the client's code.
package net.unethicalite.api.scene;

import java.util.stream.Collectors;

import net.runelite.api.GameObject;
import net.runelite.api.Tile;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public final class Tiles {
    private Tiles() {
    }

    /** The game objects and ground items on that tile. */
    public static Tile getAt(WorldPoint point) {
        return new Tile(Static.getClient().objects.stream()
                .filter(object -> object instanceof GameObject && object.getWorldLocation().equals(point))
                .toArray(GameObject[]::new),
                Static.getClient().groundItems.stream()
                        .filter(item -> item.getWorldLocation().equals(point))
                        .collect(Collectors.toList()));
    }
}
