// Stand-in for the game client's plug-in framework, written from this project's calls; not the framework's code.
package gg.normetro.client.plugins.fw;

import java.util.List;

public class TaskManager {

    private List<Task> tasks = List.of();
    private String currentTask;
    private int passesToSkip;

    public void setTasks(List<Task> tasks) {
        this.tasks = tasks;
        tasks.forEach(task -> task.manager = this);
    }

    public List<Task> getTasks() {
        return tasks;
    }

    public String getCurrentTask() {
        return currentTask;
    }

    public static TaskDesc describe(Task task) {
        return task.getClass().getAnnotation(TaskDesc.class);
    }

    void sleep(int passes) {
        passesToSkip = passes;
    }

    /** One pass over the tasks in their order; a blocking task that ran ends it. */
    public void runPass() {
        if (passesToSkip > 0) {
            passesToSkip--;
            return;
        }
        for (Task task : tasks) {
            if (task.run()) {
                TaskDesc desc = describe(task);
                currentTask = desc.name();
                if (desc.blocking()) {
                    return;
                }
            }
        }
    }
}
