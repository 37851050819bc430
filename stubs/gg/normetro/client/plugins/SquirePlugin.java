// Stand-in for the game client's plug-in framework, written from this project's calls; not the framework's code.
package gg.normetro.client.plugins;

import static gg.normetro.client.plugins.fw.TaskManager.describe;

import com.google.inject.Injector;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskManager;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;

public abstract class SquirePlugin extends Plugin {

    private final TaskManager manager = new TaskManager();
    private Instant started;
    private boolean paintDisabled;

    @Inject
    private Injector injector;

    @Inject
    private EventBus eventBus;

    protected abstract void onStart();

    protected abstract void onStop();

    protected abstract Class<?>[] tasks();

    @Override
    public void startUp() {
        started = Instant.now();
        List<Task> tasks = new ArrayList<>();
        for (Class<?> type : tasks()) {
            tasks.add((Task) injector.getInstance(type));
        }
        tasks.sort(Comparator.comparingInt((Task task) -> describe(task).priority()).reversed());
        manager.setTasks(tasks);
        tasks.stream().filter(task -> describe(task).register()).forEach(eventBus::register);
        onStart();
    }

    @Override
    public void shutDown() {
        manager.getTasks().stream().filter(task -> describe(task).register()).forEach(eventBus::unregister);
        manager.setTasks(List.of());
        onStop();
    }

    @Subscribe
    public void onGameTick(GameTick tick) {
        manager.runPass();
    }

    public Instant getStarted() {
        return started;
    }

    public boolean isPaintDisabled() {
        return paintDisabled;
    }

    public void setPaintDisabled(boolean paintDisabled) {
        this.paintDisabled = paintDisabled;
    }

    public TaskManager getManager() {
        return manager;
    }
}
