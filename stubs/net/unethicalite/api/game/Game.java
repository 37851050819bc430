// Stand-in for the game client, written from this project's calls; not the client's code.
package net.unethicalite.api.game;

import net.unethicalite.client.Static;

public final class Game {
    private Game() {
    }

    public static int getWildyLevel() {
        return Static.getClient().wildyLevel;
    }
}
