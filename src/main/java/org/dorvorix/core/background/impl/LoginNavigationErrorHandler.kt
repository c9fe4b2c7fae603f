/*
 * Offers a way back to sign-in after a background error: handle builds a two-button popup titled
 * with the error message, and choosing sign in starts the login screen with the phone number
 * pre-filled and closes the current activity. One shared instance comes from getInstance.
 */
package org.dorvorix.core.background.impl

import android.app.Activity
import android.content.Intent
import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.login.activity.LoginContainerActivity
import org.dorvorix.core.clean.feature.ui.login.model.Credentials
import org.dorvorix.core.exception.DorvoRixBackgroundException
import org.dorvorix.core.views.popup.PopupManager

/**
 * Handler shows alert - createDoubleButtonPopup containing the error message and the buttons
 * "Cancel" and "Sign in", the latter on the click event moves to the [LoginContainerActivity]
 */
class LoginNavigationErrorHandler {

    fun handle(
            phone: String?,
            exception: DorvoRixBackgroundException
    ) {
        val currentActivity = ApplicationWrapper.getApp().currentActivity
        val title = exception.getErrorMessage(currentActivity)

        // The cancel action is empty; only the sign-in action navigates.
        PopupManager.createDoubleButtonPopup(
                title,
                currentActivity.getString(R.string.button_cancel),
                currentActivity.getString(R.string.button_sign_in),
                { },
                { moveToLoginScreen(currentActivity, phone) }
        ).show()
    }

    private fun moveToLoginScreen(
            activity: Activity,
            phone: String?
    ): Activity {
        val intent: Intent = createLoginIntent(activity, phone)
        activity.apply {
            startActivity(intent)
            // Finishing after starting the login intent takes the current screen off the back
            // stack.
            finish()
        }
        return activity
    }

    private fun createLoginIntent(
            activity: Activity,
            phone: String?
    ): Intent {
        // A null phone becomes an empty string in the credentials.
        val credentials = Credentials(phone = phone.orEmpty())
        return LoginContainerActivity.callingIntent(
                activity,
                credentials
        )
    }

    companion object {

        private var instance: LoginNavigationErrorHandler? = null

        /**
         * Creates the handler on the first call and returns that same one afterwards.
         */
        fun getInstance() = instance
                ?: LoginNavigationErrorHandler().also { instance = it }
    }
}
