// Stand-in for the game client, written from this project's calls; not the client's code.
package net.unethicalite.api.widgets;

import java.util.function.Predicate;

import net.unethicalite.client.Static;

/**
 * Reads the dialog text and options from client fields; choosing an option records the first
 * matching option, or null, as a client action.
 */
public final class Dialog {
    private Dialog() {
    }

    public static String getText() {
        return Static.getClient().dialogText;
    }

    public static boolean canContinue() {
        return Static.getClient().dialogCanContinue;
    }

    public static void continueSpace() {
        Static.getClient().act("continueSpace");
    }

    public static boolean isViewingOptions() {
        return !Static.getClient().dialogOptions.isEmpty();
    }

    public static void chooseOption(Predicate<String> filter) {
        Static.getClient().act("chooseOption "
                + Static.getClient().dialogOptions.stream().filter(filter).findFirst().orElse(null));
    }
}
