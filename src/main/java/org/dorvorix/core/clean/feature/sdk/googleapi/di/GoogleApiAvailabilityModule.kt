/*
 * Registers the Play services repository and its four interactors with Koin, so the interactors
 * can be injected.
 */
package org.dorvorix.core.clean.feature.sdk.googleapi.di

import org.dorvorix.core.clean.feature.sdk.googleapi.data.GoogleApiAvailabilityRepository
import org.dorvorix.core.clean.feature.sdk.googleapi.domain.interactor.GetErrorDialog
import org.dorvorix.core.clean.feature.sdk.googleapi.domain.interactor.GetErrorString
import org.dorvorix.core.clean.feature.sdk.googleapi.domain.interactor.IsGooglePlayServicesAvailable
import org.dorvorix.core.clean.feature.sdk.googleapi.domain.interactor.IsUserResolvableError
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

internal val googleApiAvailabilityModule: Module = module {
    // There is one shared GoogleApi instance, bound to the interface type so that get() calls
    // asking for GoogleApiAvailabilityRepository resolve to it.
    single { GoogleApiAvailabilityRepository.GoogleApi() } bind GoogleApiAvailabilityRepository::class

    // factory builds a new interactor on each injection, and each one receives the single shared
    // repository through get().
    factory { IsGooglePlayServicesAvailable(get()) }
    factory { IsUserResolvableError(get()) }
    factory { GetErrorDialog(get()) }
    factory { GetErrorString(get()) }
}
