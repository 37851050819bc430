// Stand-in for the game client, written from this project's calls; not the client's code.
package net.unethicalite.api.scene;

import java.util.stream.Collectors;

import net.runelite.api.GameObject;
import net.runelite.api.Tile;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public final class Tiles {
    /** Half the side of the loaded scene, which the stand-in keeps centred on the player. */
    private static final int SCENE_RADIUS = 52;

    private Tiles() {
    }

    /** The game objects and ground items on that tile; null for a tile outside the loaded scene. */
    public static Tile getAt(WorldPoint point) {
        WorldPoint player = Static.getClient().localPlayer.getWorldLocation();
        if (Math.abs(point.getX() - player.getX()) > SCENE_RADIUS
                || Math.abs(point.getY() - player.getY()) > SCENE_RADIUS) {
            return null;
        }
        return new Tile(Static.getClient().objects.stream()
                .filter(object -> object instanceof GameObject && object.getWorldLocation().equals(point))
                .toArray(GameObject[]::new),
                Static.getClient().groundItems.stream()
                        .filter(item -> item.getWorldLocation().equals(point))
                        .collect(Collectors.toList()));
    }
}
