// Stand-in for the game client, written from this project's calls; not the client's code.
package net.unethicalite.api.coords;

import net.runelite.api.coords.WorldPoint;

/** The tiles between two corners, both included, on the first corner's plane. */
public class RectangularArea {
    private final int minX;
    private final int minY;
    private final int maxX;
    private final int maxY;
    private final int plane;

    public RectangularArea(WorldPoint a, WorldPoint b) {
        minX = Math.min(a.getX(), b.getX());
        minY = Math.min(a.getY(), b.getY());
        maxX = Math.max(a.getX(), b.getX());
        maxY = Math.max(a.getY(), b.getY());
        plane = a.getPlane();
    }

    public WorldPoint getCenter() {
        return new WorldPoint((minX + maxX) / 2, (minY + maxY) / 2, plane);
    }

    public boolean contains(WorldPoint point) {
        return point.getPlane() == plane && point.getX() >= minX && point.getX() <= maxX
                && point.getY() >= minY && point.getY() <= maxY;
    }
}
