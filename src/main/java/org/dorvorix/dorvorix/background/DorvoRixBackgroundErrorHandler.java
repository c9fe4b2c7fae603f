/*
 * Provides one shared instance of this background error handler, which is created on the first
 * call to getInstance and reused on every later call.
 */
package org.dorvorix.dorvorix.background;

import org.dorvorix.core.background.BackgroundErrorHandlerBase;

public class DorvoRixBackgroundErrorHandler extends BackgroundErrorHandlerBase {

    private static DorvoRixBackgroundErrorHandler instance;

    public static DorvoRixBackgroundErrorHandler getInstance() {
        if (instance == null) {
            instance = new DorvoRixBackgroundErrorHandler();
        }
        return instance;
    }
}
