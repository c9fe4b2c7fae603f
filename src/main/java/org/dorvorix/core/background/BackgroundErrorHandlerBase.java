package org.dorvorix.core.background;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the handler for a server error code. A flavour registers its handlers in
 * {@link #handlers}; a code with none gives null, and the error is then dropped.
 */
public abstract class BackgroundErrorHandlerBase {

    protected final Map<String, IBackgroundErrorHandler> handlers = new HashMap<>();

    public IBackgroundErrorHandler getHandler(String errorCode) {
        return errorCode == null ? null : handlers.get(errorCode);
    }
}
