package org.dorvorix.dorvorix.activity.login.navigation

import android.content.Intent
import androidx.activity.ComponentActivity
import org.dorvorix.advancedpermissions.PermissionRequestFailureHandler
import org.dorvorix.core.clean.feature.sdk.language.domain.model.Language
import org.dorvorix.core.clean.feature.ui.login.navigation.DefaultLoginNavigation
import org.dorvorix.core.utils.PreferenceUtil
import org.dorvorix.dorvorix.activity.intro.DorvoRixIntroActivity
import org.dorvorix.dorvorix.activity.registration.DorvoRixRegistrationActivity

/**
 * The login navigation of the DorvoRix app: registration starts with the intro slides, which are
 * shown once; later registrations open the registration screen at once.
 */
class DorvoRixLoginNavigation(
    permissionRequestFailureHandler: PermissionRequestFailureHandler,
) : DefaultLoginNavigation(permissionRequestFailureHandler) {

    /**
     * The language is already kept by LocaleViewModel as the registration language, which both
     * screens read.
     */
    override fun ComponentActivity.startRegistration(language: Language) {
        val isIntroShown = PreferenceUtil.getBoolean(IS_INTRO_SHOWN, false)
        val screen = if (isIntroShown) DorvoRixRegistrationActivity::class.java else DorvoRixIntroActivity::class.java
        startActivity(Intent(this, screen))
    }

    companion object {
        private const val IS_INTRO_SHOWN = "IS_INTRO_SHOWN"
    }
}
