// Stand-in for the game client, written from this project's calls; not the client's code.
package net.runelite.api.events;

public class GameTick {
}
