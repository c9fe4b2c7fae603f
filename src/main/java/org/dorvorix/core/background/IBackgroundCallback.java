package org.dorvorix.core.background;

import org.dorvorix.core.exception.DorvoRixBackgroundException;

/**
 * Receives the outcome of a background task on the main thread.
 */
public interface IBackgroundCallback<TaskResult> {

    void doOnSuccess(TaskResult result);

    void doOnError(DorvoRixBackgroundException exception);
}
