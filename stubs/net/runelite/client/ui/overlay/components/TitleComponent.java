// Stand-in for the game client, written from this project's calls; not the client's code.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Graphics2D;

public class TitleComponent implements LayoutableRenderableEntity {

    private final String text;
    private final Color color;

    private TitleComponent(String text, Color color) {
        this.text = text == null ? "" : text;
        this.color = color;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void render(Graphics2D graphics, int x, int y, int width) {
        graphics.setColor(color);
        // Draws the centred text once with no shadow, unlike RuneLite, whose TitleComponent draws
        // it through a shadowed TextComponent.
        graphics.drawString(text, x + (width - graphics.getFontMetrics().stringWidth(text)) / 2, y);
    }

    public static final class Builder {
        private String text;
        private Color color = Color.WHITE;

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder color(Color color) {
            this.color = color;
            return this;
        }

        public TitleComponent build() {
            return new TitleComponent(text, color);
        }
    }
}
