// Stand-in for the game client, written from this project's calls; not the client's code.
package net.runelite.client.config;

/** A plug-in's settings: an interface whose default methods give the defaults. */
public interface Config {
}
