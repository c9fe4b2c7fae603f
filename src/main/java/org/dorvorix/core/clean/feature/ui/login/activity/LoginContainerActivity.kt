/*
 * Hosts the login fragment in a container activity and builds it from optional credentials, an
 * error code and an error message carried as intent extras. callingIntent writes those extras
 * under the same keys that initFragment reads back. When a new intent arrives, onNewIntent stores
 * it and replaces the current fragment, so the new extras take effect. On create, and again on
 * each new intent, a one-time crash notice is shown if the crash flag is set in preferences.
 */
package org.dorvorix.core.clean.feature.ui.login.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.presentation.ContainerActivity
import org.dorvorix.core.clean.feature.ui.login.fragment.LoginFragment
import org.dorvorix.core.clean.feature.ui.login.model.Credentials
import org.dorvorix.core.utils.ErrorActivity
import org.dorvorix.core.utils.PreferenceUtil
import org.dorvorix.core.views.popup.PopupManager

internal class LoginContainerActivity : ContainerActivity() {

    override val isRestrictedScreen: Boolean
        get() = false
    override val isLoginRequired: Boolean
        get() = false

    override fun initFragment(): LoginFragment {
        val extras = intent.extras
        val credentials = extras?.getParcelable<Credentials>(KEY_CREDENTIALS)
        // The code and message are read as Serializable and cast with as?, so a missing key, or a
        // value of another type, gives null instead of throwing.
        val errorCode = extras?.getSerializable(KEY_ERROR_CODE) as? String
        val errorMessage = extras?.getSerializable(KEY_ERROR_MESSAGE) as? String
        return LoginFragment.newInstance(credentials, errorCode, errorMessage)
    }

    override fun FragmentTransaction.applyTransaction(@IdRes containerViewId: Int, fragment: Fragment): FragmentTransaction {
        // The fragment is replaced rather than added, so the one built in onNewIntent swaps out
        // the previous fragment instead of stacking on top of it.
        return replace(containerViewId, fragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initErrorPopup()

        supportActionBar?.hide()

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent has to run before initFragment so that the fragment reads the extras of the
        // new intent, not those the activity was first started with.
        setIntent(intent)

        initErrorPopup()

        supportFragmentManager
            .beginTransaction()
            .applyTransaction(containerLayoutId, initFragment())
            .commit()
    }

    // After a crash, shows a notice; a long press on its button opens the error screen
    private fun initErrorPopup() {
        if (PreferenceUtil.getBoolean("isCrashedApp", false)) {
            // The flag is cleared before the popup is shown, so the notice appears once per
            // recorded crash and not on every later create or new intent.
            PreferenceUtil.putBoolean("isCrashedApp", false)
            PopupManager.showNotificationPopup(getString(R.string.application_crash_message)).apply {
                button1.setOnLongClickListener {
                    hide()
                    this@LoginContainerActivity.startActivity(Intent(this@LoginContainerActivity, ErrorActivity::class.java))
                    // Returning false leaves the long press unconsumed.
                    false
                }
            }
        }
    }

    companion object {
        private const val KEY_CREDENTIALS = "credentials"
        private const val KEY_ERROR_CODE = "errorCode"
        private const val KEY_ERROR_MESSAGE = "errorMessage"

        fun callingIntent(
            context: Context,
            credentials: Credentials? = null,
            errorCode: String? = null,
            errorMessage: String? = null
        ): Intent {

            val intent = Intent(context, LoginContainerActivity::class.java)
            // Each extra is put only when it is non-null, so an omitted argument comes back as
            // null in initFragment.
            credentials?.let {
                intent.putExtra(KEY_CREDENTIALS, it)
            }
            errorCode?.let {
                intent.putExtra(KEY_ERROR_CODE, it)
            }
            errorMessage?.let {
                intent.putExtra(KEY_ERROR_MESSAGE, it)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            return intent
        }
    }
}
