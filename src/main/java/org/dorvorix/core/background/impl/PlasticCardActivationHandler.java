/*
 * Shows the error message and, once confirmed, steps back in the plastic card activation flow
 * based on the step the current activity was opened for.
 */
package org.dorvorix.core.background.impl;

import android.app.Activity;
import android.content.Intent;

import org.dorvorix.core.ApplicationWrapper;
import org.dorvorix.core.activity.account.settings.ActivatePlasticCardActivity;
import org.dorvorix.core.background.IBackgroundErrorHandler;
import org.dorvorix.core.exception.DorvoRixBackgroundException;
import org.dorvorix.core.model.enums.ActivatePlasticCardStep;
import org.dorvorix.core.views.popup.PopupManager;

public class PlasticCardActivationHandler implements IBackgroundErrorHandler {

    @Override
    public void handle(DorvoRixBackgroundException bex) {

        Activity currentActivity = ApplicationWrapper.getApp().getCurrentActivity();
        PopupManager.showErrorMessagePopup(
            currentActivity,
            bex.getErrorMessage(currentActivity),
            () -> {
                Activity activity = ApplicationWrapper.getApp().getCurrentActivity();
                // Read from the extra keyed by the enum's simple class name; a missing extra gives
                // null and takes the else branch.
                ActivatePlasticCardStep step = (ActivatePlasticCardStep) activity.getIntent()
                    .getSerializableExtra(ActivatePlasticCardStep.class.getSimpleName());
                // At PIN entry the current screen simply closes.
                if (step == ActivatePlasticCardStep.PIN_ENTRY) {
                    activity.finish();
                } else {
                    // Any other step reopens ActivatePlasticCardActivity, closing the screens
                    // above it if it is already in the task.
                    Intent intent = new Intent(activity, ActivatePlasticCardActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                }
            });
    }
}
