/*
 * Runs the splash screen as a chain of steps, each started by a SplashEvent from SplashViewModel.
 * The steps are the Google services check, the app version check, data loading with a logo
 * animation, language loading and the last-login check, which ends in the login activity.
 * handleEvent acts on each event only while its unhandled flag is set, and failures go to
 * handleFailure. A missing connection, unavailable services or a refused mandatory update finish
 * the activity. onActivityResult restarts the chain after a successful Google services resolution.
 */
package org.dorvorix.core.clean.feature.ui.splash

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.extension.koin.scopedViewModel
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.extension.waitForCompletion
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.ui.connectivity.controller.Connectivity
import org.dorvorix.core.clean.feature.ui.language.viewmodel.LocaleViewModel
import org.dorvorix.core.clean.feature.ui.login.activity.LoginContainerActivity
import org.dorvorix.core.clean.feature.ui.splash.event.SplashEvent
import org.dorvorix.core.views.popup.PopupManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.KoinScopeComponent
import org.koin.core.scope.inject
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

class SplashFragment : BaseFragment() {

    companion object {

        /**
         * Passed to resolveGoogleApi and matched in onActivityResult, where only this code with
         * RESULT_OK continues the chain.
         */
        private const val GOOGLE_SERVICES_RESOLUTION_REQUEST = 100

        private const val DATA_FETCH_ERROR_STRING = "Couldn't fetch app data"

    }

    private val viewModel: SplashViewModel by scopedViewModel()

    private val localeViewModel: LocaleViewModel by viewModel()

    private val connectivity: Connectivity by inject()

    private val logoAnimationResId: Int by inject(named("splash_logo"))

    override fun layoutId() = R.layout.fragment_splash

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Both streams are observed each time the view is created, before the base class builds
        // the view.
        observe(viewModel.event) { handleEvent(it) }
        observe(viewModel.failure) { handleFailure(it) }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun handleEvent(event: Event<*>) {
        event?.let {
            // Clearing the flag first makes each event one-shot, so an event delivered again to a
            // new observer does not rerun a step.
            if (it.unhandled) {
                it.unhandled = false

                when (it) {
                    is SplashEvent.GoogleServicesAvailable -> viewModel.getApplicationInstanceId()
                    is SplashEvent.GoogleServicesResolution -> resolveGoogleApi(it.errorCode)
                    is SplashEvent.GoogleServicesUnavailable -> with(it.errorString) {
                        Toast.makeText(requireContext(), this, Toast.LENGTH_LONG).show()
                        requireActivity().finish()
                    }
                    is SplashEvent.CheckAppVersion -> checkAppVersion()
                    is SplashEvent.AppUpdateNeeded -> suggestAppUpdate(true)
                    is SplashEvent.AppUpdateRecommended -> suggestAppUpdate(false)
                    is SplashEvent.AppVersionIsValid -> loadData()
                    is SplashEvent.DataIsLoaded -> checkLocaleAndLastLogin()
                    is SplashEvent.DataIsNotLoaded -> notify(DATA_FETCH_ERROR_STRING) { checkLocaleAndLastLogin() }
                    is SplashEvent.Login -> moveToLoginScreen()
                    else -> super.handleEvent(event)
                }
            }
        }
    }

    /**
     * Passes this fragment and the request code so the result comes back to onActivityResult. The
     * object handed to the callback is made non-cancelable before it is shown.
     */
    private fun resolveGoogleApi(errorCode: Int) = viewModel.resolveGoogleApi(
        this, errorCode, GOOGLE_SERVICES_RESOLUTION_REQUEST
    ) {
        it.setCancelable(false)
        it.show()
    }

    private fun checkAppVersion() {
        if (connectivity.isConnected()) {
            viewModel.checkAppVersion()
        } else {
            // The activity is taken before the error is shown, so the callback does not need the
            // fragment to still be attached.
            val activity = requireActivity()
            notifyError(R.string.no_connection_text) {
                activity.finish()
            }
        }
    }

    private fun suggestAppUpdate(mandatory: Boolean) {
        // With mandatory true the hard text is used and cancel finishes the activity. Otherwise
        // cancel goes on to loadData, and update goes to the store in both cases.
        with(PopupManager.createDoubleButtonPopup(
            if (mandatory) R.string.update_pop_up_hard else R.string.update_pop_up_soft,
            R.string.button_cancel,
            R.string.button_update,
            {
                if (mandatory) {
                    requireActivity().finish()
                } else {
                    loadData()
                }
            },
            { toGooglePlay() }
        )) {
            setModal(true)
            show()
        }
    }

    private fun toGooglePlay() {
        val appPackageName = requireContext().packageName

        // The market scheme is tried first; if no activity handles it, ActivityNotFoundException
        // switches to the web store page.
        try {
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName"))
            )
        } catch (exception: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                )
            )
        }
        // The splash activity finishes after either store intent is started.
        requireActivity().finish()
    }

    private fun loadData() {
        // The block given to loadData can suspend, since startAnimation is a suspend function.
        viewModel.loadData {
            val animation = prepareAnimation()
            startAnimation(animation)
        }
    }

    private fun prepareAnimation(): GifDrawable? {
        // Resource or decoding errors become null, which startAnimation treats as no animation.
        return try {
            GifDrawable(resources, logoAnimationResId)
        } catch (e: Exception) {
            // Without a playable animation the splash simply skips it.
            null
        }
    }

    private suspend fun startAnimation(animation: GifDrawable?) {
        // A null animation returns at once, so the step goes on without the logo.
        animation ?: return

        requireView().findViewById<GifImageView>(R.id.logoAnimation).setImageDrawable(animation)

        with(animation) { waitForCompletion(fallback = 1500) }
    }

    /**
     * The language list and second argument are ignored; only the completion of the callback
     * starts the last-login check.
     */
    private fun checkLocaleAndLastLogin() = localeViewModel.getAvailableLanguages { _, _ ->
        viewModel.checkLastLogin()
    }

    private fun moveToLoginScreen() {
        val activity = requireActivity()
        val context = requireContext()

        activity.startActivity(
            LoginContainerActivity.callingIntent(context).putExtras(requireActivity().intent)
        )

        activity.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code, or a cancelled resolution, is ignored and leaves the chain
        // stopped.
        if (requestCode == GOOGLE_SERVICES_RESOLUTION_REQUEST && resultCode == Activity.RESULT_OK) {
            viewModel.getApplicationInstanceId()
        }
    }

    /**
     * The splash runs before any login, so it opts out of the base login requirement.
     */
    override fun isLoginRequired() = false

}
