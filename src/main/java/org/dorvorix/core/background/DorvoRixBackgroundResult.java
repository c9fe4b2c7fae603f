package org.dorvorix.core.background;

import org.dorvorix.base.domain.exception.DorvoRixException;
import org.dorvorix.core.exception.DorvoRixBackgroundException;

/**
 * What a {@link BackgroundWorker} hands from the background to the main thread: the result, or the
 * server error, or an unexpected error.
 */
public class DorvoRixBackgroundResult<TaskResult> {

    private TaskResult result;
    private DorvoRixBackgroundException backgroundException;
    private DorvoRixException unexpectedException;

    public TaskResult getResult() {
        return result;
    }

    public void setResult(TaskResult result) {
        this.result = result;
    }

    public DorvoRixBackgroundException getBackgroundException() {
        return backgroundException;
    }

    public void setBackgroundException(DorvoRixBackgroundException backgroundException) {
        this.backgroundException = backgroundException;
    }

    public DorvoRixException getUnexpectedException() {
        return unexpectedException;
    }

    public void setUnexpectedException(DorvoRixException unexpectedException) {
        this.unexpectedException = unexpectedException;
    }
}
