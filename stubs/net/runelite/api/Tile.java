// Stand-in for the game client, written from this project's calls; not the client's code.
package net.runelite.api;

import java.util.List;

public class Tile {
    private final GameObject[] gameObjects;
    private final List<TileItem> groundItems;

    public Tile(GameObject[] gameObjects, List<TileItem> groundItems) {
        this.gameObjects = gameObjects;
        this.groundItems = groundItems;
    }

    public GameObject[] getGameObjects() {
        return gameObjects;
    }

    public List<TileItem> getGroundItems() {
        return groundItems;
    }
}
