/*
 * Gives background callbacks a default error path: look up a handler for the server error code and
 * let it react, leaving doOnSuccess to subclasses.
 */
package org.dorvorix.core.background;

import android.app.Activity;

import org.dorvorix.core.ApplicationWrapper;
import org.dorvorix.core.exception.DorvoRixBackgroundException;
import org.dorvorix.core.utils.helper.Callback;
import org.dorvorix.core.views.popup.PopupManager;

public abstract class DorvoRixDefaultCallback<TaskResult> implements IBackgroundCallback<TaskResult> {

    @Override
    public void doOnError(DorvoRixBackgroundException bex) {
        IBackgroundErrorHandler errorHandler =
            ApplicationWrapper.getApp().getServerErrorHandler().getHandler(bex.getErrorCode());

        // With no handler registered for the code, the error is ignored and nothing is shown.
        if (errorHandler != null) {
            errorHandler.handle(bex);
        }
    }

    public void doOnError(DorvoRixBackgroundException bex, Callback onOK) {
        Activity activity = ApplicationWrapper.getApp().getCurrentActivity();
        // The message text comes from the exception, resolved against the current activity.
        String errorMessage = bex.getErrorMessage(activity);
        PopupManager.showErrorMessagePopup(activity, errorMessage, onOK);
    }
}
