// Stand-in for the game client, written from this project's calls; not the client's code.
package net.unethicalite.api.game;

import net.runelite.api.World;
import net.unethicalite.client.Static;

public final class Worlds {
    private Worlds() {
    }

    public static World getCurrentWorld() {
        return Static.getClient().world;
    }
}
