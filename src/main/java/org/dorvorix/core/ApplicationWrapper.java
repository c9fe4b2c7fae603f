package org.dorvorix.core;

/**
 * Holds the running application, set by the Application class when it is created.
 */
public class ApplicationWrapper {

    public static ICoreApplication app;

    public static ICoreApplication getApp() {
        return app;
    }
}
