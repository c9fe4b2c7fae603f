/*
 * Runs an IBackgroundTask off the main thread with AsyncTask and reports the outcome on the main
 * thread. doInBackground stores every outcome in a DorvoRixBackgroundResult as a value, an
 * expected background exception or an unexpected one, so nothing is thrown across threads.
 * onPostExecute then picks the server-unavailable screen, the optional callback or an error popup.
 * Results are dropped if the foreground activity changed since the task started.
 */
package org.dorvorix.core.background;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import java.lang.ref.WeakReference;

import org.dorvorix.base.domain.exception.DorvoRixException;
import org.dorvorix.core.ApplicationWrapper;
import org.dorvorix.core.ICoreApplication;
import org.dorvorix.core.R;
import org.dorvorix.core.exception.DorvoRixBackgroundException;
import org.dorvorix.core.exception.DorvoRixSessionExpiredException;
import org.dorvorix.core.views.popup.PopupManager;

public class BackgroundWorker<TaskResult> extends AsyncTask<Object, Object, DorvoRixBackgroundResult<TaskResult>> {

    /**
     * Weak, so an activity that is closed while the task runs can still be garbage-collected.
     */
    private WeakReference<Activity> currentActivity;

    private IBackgroundTask<TaskResult> task;
    private IBackgroundCallback<TaskResult> callback;

    public BackgroundWorker(IBackgroundTask<TaskResult> task) {
        this.task = task;
    }

    public BackgroundWorker(IBackgroundTask<TaskResult> task, IBackgroundCallback<TaskResult> callback) {
        this.task = task;
        this.callback = callback;
    }

    @Override
    protected DorvoRixBackgroundResult<TaskResult> doInBackground(Object... params) {
        DorvoRixBackgroundResult<TaskResult> dorvoRixBackgroundResult = new DorvoRixBackgroundResult<>();

        try {
            dorvoRixBackgroundResult.setResult(task.execute());
        } catch (DorvoRixSessionExpiredException dpe) {
            // Session expiry also logs the user out here on the worker thread, then is stored like
            // any other background exception.
            ApplicationWrapper.getApp().logOut();

            dorvoRixBackgroundResult.setBackgroundException(dpe);
        } catch (DorvoRixBackgroundException dpe) {
            dorvoRixBackgroundResult.setBackgroundException(dpe);
        } catch (DorvoRixException dpe) {
            dorvoRixBackgroundResult.setUnexpectedException(dpe);
        } catch (Throwable t) {
            // Any other throwable is wrapped with the generic unhandled-error text so the popup
            // has a message.
            dorvoRixBackgroundResult.setUnexpectedException(
                new DorvoRixException(R.string.unhandled_error_text, t));
        }

        return dorvoRixBackgroundResult;
    }

    @Override
    protected void onPreExecute() {
        // Runs on the main thread before doInBackground, recording which activity started the
        // task.
        currentActivity = new WeakReference<>(ApplicationWrapper.getApp().getCurrentActivity());
    }

    @Override
    protected void onPostExecute(DorvoRixBackgroundResult<TaskResult> result) {
        // Compared by reference; if the recorded activity was collected, get() returns null and
        // differs from any live activity, so even success callbacks are skipped.
        if (ApplicationWrapper.getApp().getCurrentActivity() != currentActivity.get()) {
            return;
        }

        DorvoRixException unexpectedException = result.getUnexpectedException();
        if (unexpectedException != null) {
            Log.e("Background Manager", "Unexpected exception task", unexpectedException);
            showErrorPopup(unexpectedException);
        } else {
            DorvoRixBackgroundException backgroundException = result.getBackgroundException();
            if (backgroundException != null) {
                // Server unavailability wins over the callback, so doOnError never receives that
                // case.
                if (backgroundException.isServerUnavailable()) {
                    ApplicationWrapper.getApp().showServerUnavailableScreen();
                } else if (callback != null) {
                    callback.doOnError(backgroundException);
                } else {
                    Log.e("Background Manager", "Exception in background task", backgroundException);
                    showErrorPopup(backgroundException);
                }
            } else if (callback != null) {
                // Without a callback a successful result is discarded.
                callback.doOnSuccess(result.getResult());
            }
        }
    }

    private void showErrorPopup(DorvoRixException exception) {
        ICoreApplication app = ApplicationWrapper.getApp();
        // For force-logout errors the popup's OK action logs the user out; otherwise it has no
        // action.
        PopupManager.showErrorMessagePopup(app.getCurrentActivity(), exception,
            exception.isForceLogOut() ? app::logOut : null);
    }
}
