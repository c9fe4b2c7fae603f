/*
 * Handles the two login-screen actions that the base controller binds to buttons: opening
 * registration and contacting support. Registration opens only when the app config enables it, and
 * only after the activity's locale view model supplies a language. Otherwise a notification popup
 * is shown and tied to the fragment's view lifecycle. Contacting support either requests a video
 * call or opens the contact-us link, depending on the app config. The video-call path checks the
 * phone number and shows a confirmation popup. It then awaits the permission launcher in the
 * activity's lifecycle scope and sends the API request only if permission was granted.
 */
package org.dorvorix.core.clean.feature.ui.login.navigation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.dorvorix.advancedpermissions.PermissionRequestFailureHandler
import org.dorvorix.advancedpermissions.PermissionRequestLauncher
import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.R
import org.dorvorix.core.api.Api
import org.dorvorix.core.api.DefaultCallback
import org.dorvorix.core.api.entity.VideoCallLoginRequestEntity
import org.dorvorix.core.clean.base.extension.appBuildConfig
import org.dorvorix.core.clean.base.extension.appConfig
import org.dorvorix.core.clean.feature.sdk.language.domain.model.Language
import org.dorvorix.core.clean.feature.ui.language.viewmodel.LocaleViewModel
import org.dorvorix.core.utils.PreferenceUtil
import org.dorvorix.core.utils.StringUtils
import org.dorvorix.core.utils.validation.PhoneValidationUtils
import org.dorvorix.core.views.popup.PopupManager
import org.dorvorix.either.Either
import org.dorvorix.either.awaitMap
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.DefinitionParameters

/**
 * The failure handler receives the Throwable from the failed side of the permission result in
 * requestVideoCall.
 */
open class DefaultLoginNavigation(
    private val permissionRequestFailureHandler: PermissionRequestFailureHandler,
) : LoginNavigation.Controller() {

    override fun toRegistration(parameters: DefinitionParameters?) {
        // Does nothing when no fragment is bound, that is, before setup or after destroy.
        fragment?.let { fragment ->
            if (appConfig.registration.isEnabled) {
                val activity = fragment.requireActivity()
                navigateToRegistration(activity)
            } else {
                val popup = PopupManager.showNotificationPopup(R.string.registration_forbidden_message) {}
                popup.show(fragment)
                // viewLifecycleOwner is only usable while the fragment has a view; when it has
                // none, the popup gets no automatic hiding.
                if (fragment.view != null) {
                    // Hide the popup together with the fragment's view
                    fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            popup.hide()
                            super.onDestroy(owner)
                        }
                    })
                }
            }
        }
    }

    override fun toContactForm(parameters: DefinitionParameters?) {
        fragment?.let { fragment ->
            parameters ?: return
            // Index 0 is the launcher provider and index 1 is the phone provider, matching the
            // order given to parametersOf in setup. Both are invoked here, at click time, so they
            // reflect the current state.
            val videoCallPermissionRequestLauncherProvider = parameters.get<() -> Either<Throwable, PermissionRequestLauncher>>(0)
            val phoneNumberProvider = parameters.get<() -> String>(1)
            val activity = fragment.requireActivity()
            contactSupport(activity, appConfig.videoCall, videoCallPermissionRequestLauncherProvider(), phoneNumberProvider())
        }
    }

    private fun navigateToRegistration(activity: ComponentActivity) {
        // The Koin delegate resolves the view model in the activity's scope, not the fragment's.
        val localeViewModel: LocaleViewModel by activity.viewModel()
        // Registration starts only inside this callback, once a language has been resolved.
        localeViewModel.getRegistrationLanguage { language ->
            activity.startRegistration(language)
        }
    }

    /**
     * Opens the registration in the given language; the app flavour knows its registration screens
     * and overrides this.
     */
    protected open fun ComponentActivity.startRegistration(language: Language) = Unit

    private fun contactSupport(activity: ComponentActivity, videoCall: Boolean, permissionsLauncher: Either<Throwable, PermissionRequestLauncher>, phone: String) {
        if (videoCall) {
            requestVideoCall(activity, phone, permissionsLauncher)
        } else {
            redirectToContactForm(activity)
        }
    }

    private fun requestVideoCall(activity: ComponentActivity, phone: String, permissionsLauncher: Either<Throwable, PermissionRequestLauncher>) {
        if (!PhoneValidationUtils.isPhoneValid(phone)) {
            // An invalid number only shows a popup, and no request or permission prompt follows.
            PopupManager.showNotificationPopup(R.string.empty_phone_number)
        } else {
            PopupManager.showCallRequestPopup(R.string.stay_in_zone) {
                activity.lifecycleScope.launch {
                    // fold turns the failed side into false after reporting it to the failure
                    // handler, while the success side already carries the launch result as a
                    // Boolean.
                    val isPermissionGranted = permissionsLauncher.awaitMap { it.launch() }.fold(
                        {
                            permissionRequestFailureHandler.handle(it)
                            false
                        },
                        {
                            it
                        }
                    )
                    // The coroutine belongs to the activity's lifecycle scope, so if the activity
                    // is destroyed before permission resolves, no request is sent.
                    if (isPermissionGranted) {
                        makeVideoCallApiRequest(phone)
                    }
                }
            }
        }
    }

    internal fun makeVideoCallApiRequest(phone: String) {
        val entity = VideoCallLoginRequestEntity()
        // The cleaned number goes in the request path, while the entity carries device details:
        // app version, platform, push token and instance id.
        val phone1 = StringUtils.removeNonDecimals(phone)
        entity.appVersion = appBuildConfig.versionName
        entity.devType = "android"
        // When no token is stored, this fallback text is sent instead.
        entity.devToken = PreferenceUtil.getString("DeviceGCMToken", "no token registered for this device")
        entity.deviceUUID = ApplicationWrapper.app.instanceId
        val call = Api.get().requestVideoCall(phone1, entity)
        // The call is asynchronous and its response is handled only by DefaultCallback, so nothing
        // here learns the outcome.
        call.enqueue(DefaultCallback())
    }

    private fun redirectToContactForm(activity: Activity) {
        // If no app can open the configured link, the string-resource URL is tried next; a second
        // ActivityNotFoundException is not caught.
        try {
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(appConfig.links.contactUs),
                ),
            )
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(activity.getString(R.string.playit_url_contact_us)),
                ),
            )
        }
    }
}
