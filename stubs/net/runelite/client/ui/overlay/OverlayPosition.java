// Stand-in for the game client, written from this project's calls; not the client's code.
package net.runelite.client.ui.overlay;

public enum OverlayPosition {
    BOTTOM_LEFT
}
