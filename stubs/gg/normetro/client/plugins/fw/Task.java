// Stand-in for the game client's plug-in framework, written from this project's calls; not the framework's code.
package gg.normetro.client.plugins.fw;

public abstract class Task {

    TaskManager manager;

    /** Returns true when the task acted in this pass. */
    public abstract boolean run();

    /** Skips the next passes of the task manager. */
    protected void sleep(int ticks) {
        manager.sleep(ticks);
    }
}
