/*
 * Shows the error message over the current activity and, once the user confirms, sends a logged-in
 * user to MainActivity.
 */
package org.dorvorix.core.background.impl;

import android.app.Activity;

import org.dorvorix.core.ApplicationWrapper;
import org.dorvorix.core.background.IBackgroundErrorHandler;
import org.dorvorix.core.clean.feature.sdk.session.extension.ClientSessionKt;
import org.dorvorix.core.clean.feature.ui.main.MainActivity;
import org.dorvorix.core.exception.DorvoRixBackgroundException;
import org.dorvorix.core.views.popup.PopupManager;

public class HomeNavigationHandler implements IBackgroundErrorHandler {

    @Override
    public void handle(DorvoRixBackgroundException bex) {
        Activity currentActivity = ApplicationWrapper.getApp().getCurrentActivity();
        PopupManager.showErrorMessagePopup(
            currentActivity,
            bex.getErrorMessage(currentActivity),
            () -> {
                // A logged-out session leaves the user on the current screen.
                if (!ClientSessionKt.isLoggedIn()) {
                    return;
                }

                // Looked up again at tap time, because the foreground activity may have changed
                // since the popup opened.
                Activity activity = ApplicationWrapper.getApp().getCurrentActivity();
                activity.startActivity(MainActivity.Companion.callingIntent(activity));
            });
    }
}
