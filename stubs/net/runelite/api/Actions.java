// Stand-in for the game client, written from this project's calls; not the client's code.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

final class Actions {
    private Actions() {
    }

    /** Whether any of the names is offered; a null or empty name matches only an equal action. */
    static boolean offers(List<String> actions, String... names) {
        return Arrays.stream(names).anyMatch(name -> actions.stream().anyMatch(action -> Objects.equals(action, name)));
    }
}
