// Stand-in for the game client, written from this project's calls; not the client's code.
package net.unethicalite.api.commons;

import java.util.concurrent.ThreadLocalRandom;

public final class Rand {
    private Rand() {
    }

    /** From min, inclusive, to max, exclusive. */
    public static int nextInt(int min, int max) {
        return ThreadLocalRandom.current().nextInt(min, max);
    }
}
