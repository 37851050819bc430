// Stand-in for the game client, written from this project's calls; not the client's code.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class PanelComponent {

    private final List<LayoutableRenderableEntity> children = new ArrayList<>();
    private Rectangle border = new Rectangle();
    private Dimension preferredSize = new Dimension();

    public List<LayoutableRenderableEntity> getChildren() {
        return children;
    }

    public void setBorder(Rectangle border) {
        this.border = border;
    }

    public void setPreferredSize(Dimension preferredSize) {
        this.preferredSize = preferredSize;
    }

    /** Draws the children one row each, inside the border, and returns the size taken. */
    public Dimension render(Graphics2D graphics) {
        FontMetrics metrics = graphics.getFontMetrics();
        int y = border.y;
        for (LayoutableRenderableEntity child : children) {
            y += metrics.getHeight();
            child.render(graphics, border.x, y, preferredSize.width - border.x - border.width);
        }
        return new Dimension(preferredSize.width, y + border.height);
    }
}
