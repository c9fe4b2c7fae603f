package org.dorvorix.core.background;

import org.dorvorix.core.exception.DorvoRixBackgroundException;

/**
 * Handles a server error of one error code.
 */
public interface IBackgroundErrorHandler {

    void handle(DorvoRixBackgroundException exception);
}
