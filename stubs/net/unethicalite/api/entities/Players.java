// Stand-in for the game client, written from this project's calls; not the client's code.
package net.unethicalite.api.entities;

import net.runelite.api.Player;
import net.unethicalite.client.Static;

public final class Players {
    private Players() {
    }

    public static Player getLocal() {
        return Static.getClient().localPlayer;
    }
}
