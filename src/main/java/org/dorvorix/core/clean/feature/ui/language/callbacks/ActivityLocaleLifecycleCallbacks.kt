/*
 * Restarts a resumed activity whose language no longer matches the language the supplier reports,
 * skipping registration and splash screens. The supplier is queried on each resume. A language
 * changed while the activity was in the background is therefore caught when the user returns to
 * it.
 */
package org.dorvorix.core.clean.feature.ui.language.callbacks

import android.app.Activity
import android.os.Bundle
import androidx.core.util.Supplier
import org.dorvorix.core.activity.base.DorvoRixBaseActivity
import org.dorvorix.core.activity.registration.RegistrationActivity
import org.dorvorix.core.clean.feature.ui.language.extension.restart
import org.dorvorix.core.clean.feature.ui.language.model.LanguagePresentation
import org.dorvorix.core.clean.feature.ui.splash.SplashActivity

class ActivityLocaleLifecycleCallbacks(
    private val languageSupplier: Supplier<LanguagePresentation>
) : ActivityLifecycleCallbacksAdapter {

    override fun onActivityResumed(activity: Activity) {
        if (activity is RegistrationActivity || activity is SplashActivity) {
            return
        }

        // Restart the activity when the selected language differs from the one it was created with.
        if (activity is DorvoRixBaseActivity) {
            checkLanguageChange(activity)
        }
    }

    private fun checkLanguageChange(activity: DorvoRixBaseActivity) {
        val currentSelectedLanguage = languageSupplier.get()

        // Any inequality triggers restart(), and equal values leave the activity untouched.
        if (activity.currentActivityLanguage != currentSelectedLanguage) {
            activity.restart()
        }
    }
}
