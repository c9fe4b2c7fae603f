/*
 * Lazily created singleton that hands each task and its callback to a new worker and starts it at
 * once.
 */
package org.dorvorix.core.background;

/**
 * Starts background tasks, each on its own {@link BackgroundWorker}.
 */
public class BackgroundManager {

    private static BackgroundManager instance;

    public static BackgroundManager getInstance() {
        if (instance == null) {
            instance = new BackgroundManager();
        }
        return instance;
    }

    /**
     * Each call gets its own worker, which holds only this task and this callback.
     */
    public <TaskResult> void doBackgroundTask(IBackgroundTask<TaskResult> task, IBackgroundCallback<TaskResult> callback) {
        new BackgroundWorker<>(task, callback).execute();
    }
}
