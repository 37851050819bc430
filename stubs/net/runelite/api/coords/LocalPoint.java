// Stand-in for the game client, written from this project's calls; not the client's code.
package net.runelite.api.coords;

public class LocalPoint {
    private final int sceneX;
    private final int sceneY;

    public LocalPoint(int sceneX, int sceneY) {
        this.sceneX = sceneX;
        this.sceneY = sceneY;
    }

    public int getSceneX() {
        return sceneX;
    }

    public int getSceneY() {
        return sceneY;
    }
}
