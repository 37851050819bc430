// Stand-in for the game client, written from this project's calls; not the client's code.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Graphics2D;

public class LineComponent implements LayoutableRenderableEntity {

    private final String left;
    private final String right;

    private LineComponent(String left, String right) {
        this.left = left == null ? "" : left;
        this.right = right == null ? "" : right;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void render(Graphics2D graphics, int x, int y, int width) {
        graphics.setColor(Color.WHITE);
        graphics.drawString(left, x, y);
        // Draws one unwrapped, unshadowed row, unlike RuneLite, whose LineComponent wraps long
        // text onto more rows and shadows it.
        graphics.drawString(right, x + width - graphics.getFontMetrics().stringWidth(right), y);
    }

    public static final class Builder {
        private String left;
        private String right;

        public Builder left(String left) {
            this.left = left;
            return this;
        }

        public Builder right(String right) {
            this.right = right;
            return this;
        }

        public LineComponent build() {
            return new LineComponent(left, right);
        }
    }
}
