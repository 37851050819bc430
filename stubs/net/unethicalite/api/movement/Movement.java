// Stand-in for the game client, written from this project's calls; not the client's code.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

public final class Movement {
    private Movement() {
    }

    /** A new walk may be given once the player stands still. */
    public static boolean shouldWalk() {
        return !Players.getLocal().isMoving();
    }

    public static void setDestination(int sceneX, int sceneY) {
        Static.getClient().act("setDestination " + sceneX + ", " + sceneY);
    }

    public static void setDestination(WorldPoint point) {
        Static.getClient().act("setDestination " + point);
    }

    public static void walkTo(WorldPoint point) {
        Static.getClient().act("walkTo " + point);
    }

    public static void walkTo(WorldPoint point, boolean flag) {
        Static.getClient().act("walkTo " + point + " " + flag);
    }

    public static boolean isRunEnabled() {
        return Static.getClient().runEnabled;
    }

    public static int getRunEnergy() {
        return Static.getClient().runEnergy;
    }

    public static void toggleRun() {
        Static.getClient().act("toggleRun");
    }
}
