package org.dorvorix.core.clean.feature.ui.splash

import android.app.Dialog
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.app.domain.interactor.GetAppVersionStatus
import org.dorvorix.core.clean.feature.sdk.app.domain.model.VersionStatus
import org.dorvorix.core.clean.feature.sdk.country.domain.interactor.GetCountries
import org.dorvorix.core.clean.feature.sdk.googleapi.domain.interactor.GetErrorDialog
import org.dorvorix.core.clean.feature.sdk.googleapi.domain.interactor.GetErrorString
import org.dorvorix.core.clean.feature.sdk.googleapi.domain.interactor.IsGooglePlayServicesAvailable
import org.dorvorix.core.clean.feature.sdk.googleapi.domain.interactor.IsUserResolvableError
import org.dorvorix.core.clean.feature.sdk.googleapi.domain.util.isSuccess
import org.dorvorix.core.clean.feature.sdk.language.domain.interactor.GetInitLanguageIso3
import org.dorvorix.core.clean.feature.sdk.language.domain.interactor.GetLanguages
import org.dorvorix.core.clean.feature.sdk.language.domain.model.Language
import org.dorvorix.core.clean.feature.ui.splash.event.SplashEvent
import org.dorvorix.either.Either
import org.dorvorix.instanceid.sdk.domain.interactor.GetAppInstanceId

/**
 * Runs the splash start-up checks: Google services at construction, then instance id, app version
 * and data loading when each public method is called, reporting each result through forcePostEvent
 * or postFailure.
 */
internal class SplashViewModel(
    contextProvider: () -> Context,
    private val isGooglePlayServicesAvailable: IsGooglePlayServicesAvailable,
    private val isUserResolvableError: IsUserResolvableError,
    private val getErrorDialog: GetErrorDialog,
    private val getErrorString: GetErrorString,
    private val getAppInstanceId: GetAppInstanceId,
    private val getAppVersionStatus: GetAppVersionStatus,
    private val getInitLanguageIso3: GetInitLanguageIso3,
    internal val getLanguages: GetLanguages,
    internal val getCountries: GetCountries
) : BaseViewModel() {

    companion object {
        /**
         * Used as the message for GoogleServicesUnavailable when getErrorString returns a Left.
         */
        private const val UNKNOWN_ERROR_STRING = "Failed to resolve Google Services"
    }

    init {
        // The provider is invoked only once, here, and is not kept as a field, so the check uses
        // the context available at construction.
        checkGoogleApi(contextProvider.invoke())
    }

    private fun checkGoogleApi(context: Context) = viewModelScope.launch {
        // A Left from the availability check sends no event at all.
        when (val either = isGooglePlayServicesAvailable.invoke(context)) {
            is Either.Left -> /*do nothing*/
            Unit
            is Either.Right -> with(either.b) {
                // Order matters: a success code wins first, then a resolvable code, and only a
                // code that is neither is reported as unavailable.
                when {
                    isSuccess(this) -> forcePostEvent(SplashEvent.GoogleServicesAvailable())
                    isResolvable(this) -> forcePostEvent(SplashEvent.GoogleServicesResolution(this))
                    else -> forcePostEvent(
                        SplashEvent.GoogleServicesUnavailable(
                            when (val result = getErrorString(this)) {
                                is Either.Left -> UNKNOWN_ERROR_STRING
                                is Either.Right -> result.b
                            },
                        ),
                    )
                }
            }
        }
    }

    /**
     * A Left from isUserResolvableError counts as not resolvable, so that code falls through to
     * the unavailable branch.
     */
    private suspend fun isResolvable(code: Int) = when (val either = isUserResolvableError(code)) {
        is Either.Left -> false
        is Either.Right -> either.b
    }

    fun resolveGoogleApi(fragment: Fragment, errorCode: Int, requestCode: Int, callback: (Dialog) -> Unit) =
        viewModelScope.launch {
            // The callback runs only when a dialog is returned; on a Left it is never called.
            when (val either = getErrorDialog(GetErrorDialog.Params(fragment, errorCode, requestCode))) {
                is Either.Left -> /*do nothing*/
                Unit
                is Either.Right -> callback.invoke(either.b)
            }
        }

    fun getApplicationInstanceId() = viewModelScope.launch {
        // The instance id value itself is discarded; only success or failure decides the outcome,
        // and a failure is passed to postFailure.
        when (val either = getAppInstanceId(UseCase.None)) {
            is Either.Left -> postFailure(either.a)
            is Either.Right -> {
                forcePostEvent(SplashEvent.CheckAppVersion())
            }
        }
    }

    fun checkAppVersion() = viewModelScope.launch {
        // If the initial language lookup fails, Language.DEFAULT.code is sent to the version check
        // instead.
        val requestedLanguageIso3 = when (val result = getInitLanguageIso3(UseCase.None)) {
            is Either.Left -> Language.DEFAULT.code
            is Either.Right -> result.b
        }
        // A Left or a VersionStatus.UNKNOWN sends no event; GRAY recommends an update, WHITE
        // accepts the version, and any other status demands an update.
        when (val result = getAppVersionStatus(requestedLanguageIso3)) {
            is Either.Left -> Unit
            is Either.Right -> when (result.b) {
                VersionStatus.GRAY -> {
                    forcePostEvent(SplashEvent.AppUpdateRecommended())
                }
                VersionStatus.WHITE -> {
                    forcePostEvent(SplashEvent.AppVersionIsValid())
                }
                VersionStatus.UNKNOWN -> Unit
                else -> {
                    forcePostEvent(SplashEvent.AppUpdateNeeded())
                }
            }
        }
    }

    /**
     * All four tasks run at once and awaitAll waits for every one, so the splash lasts at least
     * 1500 ms and at least as long as the animation.
     */
    fun loadData(animation: suspend () -> Unit) = viewModelScope.launch {
        // The animation and delay results are never Either.Left, so only the language and country
        // loads can mark a failure; for example, languages Right and countries Left map to [false,
        // true, false, false], any gives true, and DataIsNotLoaded is sent.
        listOf(
            async { getLanguages(UseCase.None) },
            async { getCountries(UseCase.None) },
            async { animation.invoke() },
            async { delay(1500) },
        )
            .awaitAll()
            .map { if (it is Either.Left<*>) true else false }
            .any { it }
            .run {
                if (this) {
                    forcePostEvent(SplashEvent.DataIsNotLoaded())
                } else {
                    forcePostEvent(SplashEvent.DataIsLoaded())
                }
            }
    }

    fun checkLastLogin() = viewModelScope.launch {
        // No login data is checked here; the Login event is always sent.
        forcePostEvent(SplashEvent.Login())
    }
}
