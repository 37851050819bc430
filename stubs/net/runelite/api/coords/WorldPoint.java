// Stand-in for the game client, written from this project's calls; not the client's code.
package net.runelite.api.coords;

import net.runelite.api.Locatable;

public final class WorldPoint implements Locatable {
    private final int x;
    private final int y;
    private final int plane;

    public WorldPoint(int x, int y, int plane) {
        this.x = x;
        this.y = y;
        this.plane = plane;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getPlane() {
        return plane;
    }

    @Override
    public WorldPoint getWorldLocation() {
        return this;
    }

    /** Tiles apart: the larger of the two axis distances; another plane is out of reach. */
    @Override
    public int distanceTo(Locatable other) {
        WorldPoint point = other.getWorldLocation();
        if (point.plane != plane) {
            return Integer.MAX_VALUE;
        }
        return Math.max(Math.abs(point.x - x), Math.abs(point.y - y));
    }

    public float distanceToHypotenuse(WorldPoint other) {
        if (other.plane != plane) {
            return Float.MAX_VALUE;
        }
        return (float) Math.hypot(other.x - x, other.y - y);
    }

    public WorldPoint dx(int dx) {
        return new WorldPoint(x + dx, y, plane);
    }

    public WorldPoint dy(int dy) {
        return new WorldPoint(x, y + dy, plane);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof WorldPoint)) {
            return false;
        }
        WorldPoint other = (WorldPoint) o;
        return x == other.x && y == other.y && plane == other.plane;
    }

    @Override
    public int hashCode() {
        return (x * 31 + y) * 31 + plane;
    }

    @Override
    public String toString() {
        // Prints "(x, y, plane)", unlike RuneLite's WorldPoint, whose Lombok-made toString names
        // each field.
        return "(" + x + ", " + y + ", " + plane + ")";
    }
}
