/*
 * Declares the Koin module for the profile feature: a single Retrofit-built API and a single
 * network repository shared by all users, plus interactors created fresh on each request, with
 * each constructor argument resolved by type through get().
 */
package org.dorvorix.core.clean.feature.sdk.profile.di

import org.dorvorix.base.extension.koin.getRetrofit
import org.dorvorix.core.clean.feature.sdk.profile.data.ProfileApi
import org.dorvorix.core.clean.feature.sdk.profile.data.ProfileRepository
import org.dorvorix.core.clean.feature.sdk.profile.domain.interactor.GetCardholderName
import org.dorvorix.core.clean.feature.sdk.profile.domain.interactor.GetClientProfile
import org.dorvorix.core.clean.feature.sdk.profile.domain.interactor.GetDeliveryAddress
import org.dorvorix.core.clean.feature.sdk.profile.domain.interactor.GetResidenceAddress
import org.dorvorix.core.clean.feature.sdk.profile.domain.interactor.LoadClientProfile
import org.dorvorix.core.clean.feature.sdk.profile.domain.interactor.UpdateClientProfile
import org.dorvorix.core.clean.feature.sdk.profile.domain.interactor.UpdateMailingAddress
import org.koin.dsl.bind
import org.koin.dsl.module

val profileModule = module {
    single { getRetrofit().create(ProfileApi::class.java) } bind ProfileApi::class
    // Binding under ProfileRepository means anything asking for the interface receives this same
    // Network instance.
    single { ProfileRepository.Network(get()) } bind ProfileRepository::class

    // A factory creates a new interactor on every injection, so interactors hold no shared state
    // across screens.
    factory { GetClientProfile() }
    // Each get() is resolved by parameter type when the factory runs; a type not declared in a
    // loaded module fails only at that moment.
    factory { LoadClientProfile(get(), get(), get(), get(), get()) }
    factory { UpdateClientProfile(get(), get()) }
    factory { GetResidenceAddress(get()) }
    factory { GetDeliveryAddress(get()) }
    factory { GetCardholderName(get()) }
    factory { UpdateMailingAddress(get(), get(), get()) }
}
