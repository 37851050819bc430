// Stand-in for the game client, written from this project's calls; not the client's code.
package net.unethicalite.client;

import net.runelite.api.Client;

public final class Static {
    private static Client client = new Client();

    private Static() {
    }

    public static Client getClient() {
        return client;
    }

    /** Lets the host lay out a new game state. */
    public static void setClient(Client client) {
        Static.client = client;
    }
}
