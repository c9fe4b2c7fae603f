/*
 * Koin wiring for limits, where each use case request gets a new instance while the repository and
 * the network service are singletons.
 */
package org.dorvorix.core.clean.feature.sdk.limit.di

import org.dorvorix.base.extension.koin.getRetrofit
import org.dorvorix.core.clean.feature.sdk.limit.data.LimitsApi
import org.dorvorix.core.clean.feature.sdk.limit.data.LimitsNetworkService
import org.dorvorix.core.clean.feature.sdk.limit.data.LimitsRepository
import org.dorvorix.core.clean.feature.sdk.limit.domain.interactor.GetAccountLimits
import org.dorvorix.core.clean.feature.sdk.limit.domain.interactor.GetCardLimits
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

val limitsModule: Module = module {
    factory { GetAccountLimits(get()) }
    factory { GetCardLimits(get()) }

    // Bound as LimitsRepository so the use cases' get() resolves it, and its own get() resolves
    // LimitsApi.
    single { LimitsRepository.Network(get()) } bind LimitsRepository::class
    // Bound as LimitsApi and built with the Retrofit that getRetrofit supplies.
    single { LimitsNetworkService(getRetrofit()) } bind LimitsApi::class
}
