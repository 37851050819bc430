// Stand-in for the game client, written from this project's calls; not the client's code.
package net.runelite.api;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

public class GameObject extends TileObject {
    public int orientation;
    public int width = 1;
    public int height = 1;

    public GameObject(int id, String name, WorldPoint worldLocation, String... actions) {
        super(id, name, worldLocation, actions);
    }

    public int getOrientation() {
        return orientation;
    }

    /** The tiles the object covers, from its south-west tile. */
    public WorldArea getWorldArea() {
        WorldPoint at = getWorldLocation();
        return new WorldArea(at.getX(), at.getY(), width, height, at.getPlane());
    }
}
