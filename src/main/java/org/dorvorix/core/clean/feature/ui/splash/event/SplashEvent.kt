/*
 * Enumerates the splash screen's events as a sealed hierarchy, so a when over SplashEvent can
 * cover every case without an else branch.
 */
package org.dorvorix.core.clean.feature.ui.splash.event

import org.dorvorix.base.domain.event.Event

/**
 * Each subclass passes Unit as the Event payload.
 */
sealed class SplashEvent: Event<Unit>(Unit) {
    class GoogleServicesAvailable: SplashEvent()

    class GoogleServicesResolution(val errorCode: Int): SplashEvent()

    class GoogleServicesUnavailable(val errorString: String): SplashEvent()

    class CheckAppVersion: SplashEvent()

    class AppUpdateNeeded: SplashEvent()

    class AppUpdateRecommended: SplashEvent()

    class AppVersionIsValid: SplashEvent()

    class DataIsLoaded: SplashEvent()

    class DataIsNotLoaded: SplashEvent()

    class Login: SplashEvent()
}
