// Stand-in for the game client, written from this project's calls; not the client's code.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Module;

/** A plug-in is installed as a Guice module, so its @Provides methods serve the injector. */
public abstract class Plugin implements Module {

    @Override
    public void configure(Binder binder) {
    }

    public void startUp() {
    }

    public void shutDown() {
    }
}
