// Stand-in for the game client, written from this project's calls; not the client's code.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class Player extends Actor {
    public int animation = -1;
    public boolean moving;

    public Player(WorldPoint worldLocation) {
        super(worldLocation);
    }

    public int getAnimation() {
        return animation;
    }

    public boolean isAnimating() {
        return animation != -1;
    }

    public boolean isMoving() {
        return moving;
    }
}
