// Stand-in for the game client, written from this project's calls; not the client's code.
package net.runelite.api.coords;

/** An orientation in 2048 steps a turn: 0 faces south, 512 west, 1024 north, 1536 east. */
public class Angle {
    private final int angle;

    public Angle(int angle) {
        this.angle = angle;
    }

    public Direction getNearestDirection() {
        return Direction.values()[((angle + 256) & 2047) / 512];
    }
}
