package org.dorvorix.core.background;

/**
 * Work run off the main thread by {@link BackgroundWorker}.
 */
public interface IBackgroundTask<TaskResult> {

    TaskResult execute() throws Exception;
}
