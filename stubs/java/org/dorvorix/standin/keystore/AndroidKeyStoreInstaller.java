/*
 * Stand-in for the platform's start of an app's process, which installs the device's "AndroidKeyStore"
 * security provider before any of the app's code runs. Here the app's component factory (the manifest's
 * appComponentFactory), which the system asks for the Application first, installs AndroidKeyStoreProvider
 * and then makes the components as the platform's factory does (Security.addProvider leaves a provider
 * of that name alone where the platform has installed one).
 */
package org.dorvorix.standin.keystore;

import android.app.AppComponentFactory;
import android.app.Application;

import java.security.Security;

public final class AndroidKeyStoreInstaller extends AppComponentFactory {

    @Override
    public Application instantiateApplication(ClassLoader cl, String className)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        Security.addProvider(new AndroidKeyStoreProvider());
        return super.instantiateApplication(cl, className);
    }
}
