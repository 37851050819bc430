// Stand-in for the game client, written from this project's calls; not the client's code.
package net.runelite.client.ui.overlay.components;

import java.awt.Graphics2D;

public interface LayoutableRenderableEntity {
    /** Draws one row with its text baseline at y. */
    void render(Graphics2D graphics, int x, int y, int width);
}
