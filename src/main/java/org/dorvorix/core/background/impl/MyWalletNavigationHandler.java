/*
 * Shows the error message and, once the user confirms, sends them to the wallet screen.
 */
package org.dorvorix.core.background.impl;

import android.app.Activity;
import android.content.Intent;

import org.dorvorix.core.ApplicationWrapper;
import org.dorvorix.core.background.IBackgroundErrorHandler;
import org.dorvorix.core.clean.feature.ui.wallet.WalletContainerActivity;
import org.dorvorix.core.exception.DorvoRixBackgroundException;
import org.dorvorix.core.views.popup.PopupManager;

public class MyWalletNavigationHandler implements IBackgroundErrorHandler {

    @Override
    public void handle(DorvoRixBackgroundException bex) {
        Activity currentActivity = ApplicationWrapper.getApp().getCurrentActivity();
        PopupManager.showErrorMessagePopup(
            currentActivity,
            bex.getErrorMessage(currentActivity),
            () -> {
                // Looked up again at tap time, since the activity under the popup may have
                // changed.
                Activity activity = ApplicationWrapper.getApp().getCurrentActivity();
                Intent intent = WalletContainerActivity.Companion.callingIntent(activity);
                // If the wallet activity is already in the task, the activities above it close and
                // it comes forward instead of a second copy being pushed.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            });
    }
}
