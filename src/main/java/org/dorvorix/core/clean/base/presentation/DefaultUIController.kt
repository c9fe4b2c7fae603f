/*
 * Turns UI requests from presentation code into popups and a loader through PopupManager and
 * LoaderManager. The held context supplies string resources and, when it is an Activity, the
 * loader's host. handleFailure matches a Failure against known kinds and clears its unhandled
 * flag. It then shows a popup, opens a screen, logs out, logs or throws, and finally passes the
 * failure to analytics. Several popups take logout as their action, so acting on them ends the
 * session through ApplicationWrapper.
 */
package org.dorvorix.core.clean.base.presentation

import android.app.Activity
import android.content.Context
import android.util.Log
import kotlinx.coroutines.Job
import org.dorvorix.advancedpermissions.failure.PermissionRequestFailure
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.failure.ApiFailure
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.debug
import org.dorvorix.base.extension.not
import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.R
import org.dorvorix.core.activity.base.DorvoRixBaseActivity
import org.dorvorix.core.clean.base.domain.exception.AuthenticationFailure
import org.dorvorix.core.views.popup.PopupManager
import org.dorvorix.core.views.popup.loader.LoaderManager

class DefaultUIController(private val context: Context, private val tag: String) : UIController {

    companion object {
        private const val TAG = "DefaultUIController"
    }

    override fun showLoader() {
        // The loader appears only when the context is an Activity; for any other context this does
        // nothing, while hideLoader always calls through.
        context.let { if (context is Activity) LoaderManager.show(it as Activity) }
    }

    override fun hideLoader() {
        LoaderManager.hide()
    }

    /**
     * Resolves the resource id to text with the held context, then delegates to the String
     * overload; the other Int overloads follow the same pattern.
     */
    override fun notify(message: Int, action: () -> Unit) = notify(context.getString(message), action)
    override fun notify(message: String, action: () -> Unit) {
        PopupManager.showNotificationPopup(message) {
            action.invoke()
        }.show()
    }

    override fun notify(message: Int, cancelAction: () -> Unit, action: () -> Unit) =
        notify(context.getString(message), cancelAction, action)

    override fun notify(
        message: String,
        cancelAction: () -> Unit,
        action: () -> Unit
    ) {
        // The labels come from the core string resources; the first lambda runs on cancel and the
        // second on confirm.
        PopupManager.createDoubleButtonPopup(
            message,
            context.getString(R.string.button_cancel), context.getString(R.string.button_confirm),
            { cancelAction.invoke() },
            { action.invoke() }
        ).show()
    }

    override fun notifyError(message: Int, cancellable: Boolean, action: () -> Unit) {
        // The popup receives the negation of cancellable, so passing true hands it false.
        PopupManager.showErrorMessagePopup(context, message, not(cancellable)) { action() }
    }

    override fun notifyError(message: String, cancellable: Boolean, action: () -> Unit) {
        PopupManager.showErrorMessagePopup(context, message, not(cancellable)) { action() }
    }

    override fun handleLoading(loadings: ArrayList<Job>?) {
        // Null and empty lists both hide the loader: a list of two jobs shows it, and an empty
        // list hides it. Only the list's size is read, not the state of the jobs.
        if (!loadings.isNullOrEmpty()) showLoader() else hideLoader()
    }

    /**
     * Each branch acts only on a failure still marked unhandled, and clears the flag before
     * rendering. A failure delivered again then shows nothing twice. Handled, Erase and unknown
     * failures fall through with no UI.
     */
    override fun handleFailure(failure: Failure<*>) {
        when {
            failure is Failure.ServerMaintenanceError && failure.unhandled ->
                with(failure) {
                    unhandled = false
                    ApplicationWrapper.app.showServerUnavailableScreen()
                }
            failure is Failure.UnexpectedNetworkError && failure.unhandled ->
                with(failure) {
                    unhandled = false
                    renderFailure(R.string.connectivity_error_text, ::logout)
                }
            failure is Failure.NetworkConnection && failure.unhandled ->
                with(failure) {
                    unhandled = false
                    // A plain connection error only informs the user; only when isForceLogout is
                    // set does the popup's action log out.
                    if (!failure.isForceLogout) {
                        renderFailure(R.string.connectivity_error_text)
                    } else {
                        renderFailure(R.string.connectivity_error_text, ::logout)
                    }
                }
            (failure is Failure.Forbidden || failure is Failure.UnexpectedError) && failure.unhandled ->
                with(failure) {
                    unhandled = false
                    renderUnexpectedFailure(R.string.unhandled_error_text)
                }
            failure is PermissionRequestFailure.UnregisteredLauncher && failure.unhandled ->
                with(failure) {
                    unhandled = false
                    // Unlike the Forbidden and UnexpectedError branch, this one hands the
                    // failure's own onHandledAction to the popup.
                    renderUnexpectedFailure(R.string.unhandled_error_text, failure.onHandledAction)
                }
            failure is Failure.LoginError && failure.unhandled ->
                with(failure) {
                    unhandled = false
                    renderFailure(R.string.connectivity_error_text, ::logout)
                }
            failure is Failure.SessionExpired && failure.unhandled ->
                with(failure) {
                    unhandled = false
                    // This assumes the current activity is a DorvoRixBaseActivity, or the cast
                    // throws. The flag is cleared even when no popup is shown, so an expiry on a
                    // screen without login is consumed silently.
                    if ((ApplicationWrapper.app.currentActivity as DorvoRixBaseActivity).isLoginRequired)
                        renderFailure(R.string.session_has_expired, ::logout)
                }
            failure is Failure.Timeout && failure.unhandled ->
                with(failure) {
                    unhandled = false
                    renderTimeoutFailure(failure)
                }
            failure is Failure.BadRequest && failure.unhandled -> {
                with(failure) {
                    unhandled = false
                    renderFailure(failure.errorMessage)
                }
            }
            failure is ApiFailure.DataNotFound && failure.unhandled ->
                with(failure) {
                    unhandled = false
                    renderFailure(R.string.connectivity_error_text, ::logout)
                }
            failure is ApiFailure.OutdatedData && failure.unhandled ->
                with(failure) {
                    unhandled = false
                    renderFailure(R.string.connectivity_error_text, ::logout)
                }
            failure is ApiFailure.ModelChanged && failure.unhandled ->
                with(failure) {
                    unhandled = false
                    // The flag is cleared and then the exception propagates to the caller, so the
                    // analytics call below is not reached for this kind.
                    throw RuntimeException(failure.toString())
                }
            failure is ApiFailure.DataNotStored && failure.unhandled ->
                with(failure) {
                    unhandled = false
                    // The failure is only logged, inside the debug wrapper, and no UI is shown.
                    debug { Log.e(TAG, failure.toString()) }
                }
            failure is AuthenticationFailure && failure.unhandled ->
                with(failure) {
                    unhandled = false
                    // Inside with(failure), message and code resolve to the failure's own members,
                    // which are passed to the application's logout.
                    ApplicationWrapper.app.logOutOnError(message, code)
                }
            failure is Failure.AuthorizationError && failure.unhandled ->
                with(failure) {
                    unhandled = false
                    debug { Log.e(TAG, failure.toString()) }
                }
            failure is Failure.FeatureFailure && failure.unhandled ->
                with(failure) {
                    unhandled = false
                    debug { Log.e(TAG, failure.toString()) }
                }
            // Erase is matched explicitly, but like the else branch it yields null and shows
            // nothing.
            failure is Failure.Erase -> null
            else -> null
        }
        // Runs for every input, including already handled failures.
        AnalyticsErrorTracker.track(failure)
    }

    override fun handleEvent(event: Event<*>) {
        // Events are never acted on here; they are only logged inside the debug wrapper under the
        // tag given to this instance.
        debug { Log.d(tag, "Unhandled event: $event") }
    }

    /**
     * Passed as a function reference (::logout) to the popups in handleFailure.
     */
    internal fun logout() = ApplicationWrapper.app.logOut()

    /**
     * With no action given, null reaches the popup, as in the plain connectivity branch.
     */
    private fun renderFailure(message: Int, action: (() -> Unit)? = null) =
        PopupManager.showNotificationPopup(message, action)

    private fun renderFailure(message: String, action: (() -> Unit)? = null) =
        PopupManager.showNotificationPopup(message, action)

    private fun renderUnexpectedFailure(resId: Int, action: (() -> Unit)? = null) =
        PopupManager.showErrorMessagePopup(context, resId, action)

    /**
     * The popup text is the timeout's reason, and its action is an empty lambda.
     */
    private fun renderTimeoutFailure(timeoutFailure: Failure.Timeout) =
        PopupManager.showErrorMessagePopup(context, timeoutFailure.reason) { }
}
