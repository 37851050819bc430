// Stand-in for the game client, written from this project's calls; not the client's code.
package net.runelite.api.events;

import net.runelite.api.GameObject;

public class GameObjectSpawned {
    private final GameObject gameObject;

    public GameObjectSpawned(GameObject gameObject) {
        this.gameObject = gameObject;
    }

    public GameObject getGameObject() {
        return gameObject;
    }
}
