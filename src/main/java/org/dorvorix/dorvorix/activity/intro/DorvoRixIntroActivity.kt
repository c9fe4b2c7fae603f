/*
 * Runs a six-slide intro pager on AppIntro and then opens the registration screen. Skip and Done
 * both go through stopSlides, which reports the 1-based slide position to analytics, records in
 * preferences that the intro was shown, and starts registration from the language view-model
 * callback. On creation the activity keeps the saved app language, and each resume compares
 * against it; a difference restarts the activity with a localization transition. Before any of
 * this, attachBaseContext wraps the base context in the stored registration language when one
 * exists.
 */
package org.dorvorix.dorvorix.activity.intro

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.Button
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.github.paolorotolo.appintro.AppIntro
import org.dorvorix.base.extension.koin.getKoin
import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.clean.feature.sdk.analytics.AnalyticsFacade
import org.dorvorix.core.clean.feature.ui.language.controller.LocaleController
import org.dorvorix.core.clean.feature.ui.language.data.LanguageMemoryStorage
import org.dorvorix.core.clean.feature.ui.language.viewmodel.LocaleViewModel
import org.dorvorix.core.utils.PreferenceUtil
import org.dorvorix.dorvorix.R
import org.dorvorix.dorvorix.activity.registration.DorvoRixRegistrationActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class DorvoRixIntroActivity : AppIntro() {
    private val viewPager: ViewPager by lazy { findViewById<ViewPager>(R.id.view_pager) }
    private val localeController: LocaleController by inject()
    private val languageMemoryStorage: LanguageMemoryStorage by inject()
    private var currentActivityLanguage: String? = null
    private val localeViewModel: LocaleViewModel by viewModel()
    /**
     * ViewPager indices start at zero, so this is 1-based; pressing Done on the sixth slide (index
     * 5) reports 6.
     */
    private val currentPosition: Int
        get() = viewPager.currentItem + 1

    companion object {
        private val slidesLayouts = intArrayOf(
                R.layout.fragment_dorvorix_intro_page_1,
                R.layout.fragment_dorvorix_intro_page_2,
                R.layout.fragment_dorvorix_intro_page_3,
                R.layout.fragment_dorvorix_intro_page_4,
                R.layout.fragment_dorvorix_intro_page_5,
                R.layout.fragment_dorvorix_intro_page_6
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // The snapshot compared in onResume, so a language change made while this screen was in
        // the background triggers a restart.
        currentActivityLanguage = ApplicationWrapper.app.languageManager.savedLanguage
        super.onCreate(savedInstanceState)
        // One fragment per layout id, added in array order, so the slide order follows
        // slidesLayouts.
        slidesLayouts.forEach { addSlide(SlideFragment.newInstance(it)) }
        // The skip and done buttons are found by id, so this needs the content view that
        // super.onCreate sets up.
        configureButtons()
        showSkipButton(true)
        isProgressButtonEnabled = true
        setSeparatorColor(ResourcesCompat.getColor(resources, android.R.color.transparent, theme))

        setSkipText(getString(R.string.slide_skip_uppercase))
        setDoneText(getString(R.string.button_done))

    }
    private fun configureButtons() {
        val btnSkip = findViewById<Button>(R.id.skip)
        val btnDone = findViewById<Button>(R.id.done)
        val color: Int = resources.getColor(android.R.color.transparent)
        btnSkip.setBackgroundColor(color)
        btnDone.setBackgroundColor(color)
    }

    override fun onResume() {
        super.onResume()
        // This also runs on the first resume, but then it matches the snapshot unless the language
        // changed in between.
        if (isLanguageChanged()) {
            notifyLanguageChanged()
        }
    }

    public override fun onSkipPressed(currentFragment: Fragment?) {
        stopSlides()
    }

    public override fun onDonePressed(currentFragment: Fragment?) {
        stopSlides()
    }

    override fun attachBaseContext(newBase: Context) {
        // This runs before onCreate; the injected delegates resolve lazily, so Koin is first
        // queried here.
        val registrationLanguage = languageMemoryStorage.getRegistrationLanguage()

        // if null = user didn't chose Language yet
        val context = if (registrationLanguage != null) {
            localeController.createConfigurationContext(newBase, registrationLanguage)
        } else {
            newBase
        }

        super.attachBaseContext(context)
    }

    private fun stopSlides() {
        // Skip and Done both report the position where the user left the intro.
        getKoin().get<AnalyticsFacade>().userFinishedIntroduction(currentPosition)

        moveToNextActivity()
    }

    private fun moveToNextActivity() {
        // Registration starts and this activity finishes only inside the view-model callback
        // below.
        PreferenceUtil.putBoolean("IS_INTRO_SHOWN", true)
        localeViewModel.getRegistrationLanguage { language ->
            val intent = Intent(this, DorvoRixRegistrationActivity::class.java)
            startActivity(intent)
            finish()
        }

    }


    private fun notifyLanguageChanged() {
        // Restarting with the same intent gives the new instance a fresh attachBaseContext and
        // freshly built slides in the new language.
        finish()
        overridePendingTransition(
                R.anim.animation_localization_activity_transition_in,
                R.anim.animation_localization_activity_transition_out
        )
        startActivity(intent)
    }

    private fun isLanguageChanged(): Boolean {
        // A plain nullable comparison, so two nulls count as unchanged.
        return ApplicationWrapper.app.languageManager.savedLanguage != currentActivityLanguage
    }
}
