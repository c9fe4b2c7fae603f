/*
 * Activity that shows the splash screen without requiring login, hosting SplashFragment in the
 * fragment_container of an empty layout.
 */
package org.dorvorix.core.clean.feature.ui.splash

import android.content.Context
import android.os.Bundle
import org.dorvorix.core.R
import org.dorvorix.core.activity.base.DorvoRixBaseActivity
import org.dorvorix.core.clean.feature.ui.language.model.LanguagePresentation

internal class SplashActivity : DorvoRixBaseActivity() {

    override val isLoginRequired: Boolean = false
    /**
     * Ignores the language argument and returns the incoming context unchanged.
     */
    override val baseContextProvider: (Context, LanguagePresentation) -> Context = { baseContext, _ ->
        baseContext
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_empty)

        // With saved state, the fragment manager has already restored the fragment, so adding it
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, SplashFragment())
                .commit()
        }
    }
}
