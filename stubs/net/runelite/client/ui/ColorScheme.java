// Stand-in for the game client, written from this project's calls; not the client's code.
package net.runelite.client.ui;

import java.awt.Color;

public final class ColorScheme {
    public static final Color BRAND_YELLOW = new Color(220, 138, 0);

    private ColorScheme() {
    }
}
