/*
 * Registers the currency feature's Koin bindings. Interactors are built anew on each request,
 * while the repository, the Retrofit API and the cache are singletons shared app-wide. The
 * repository's three arguments are resolved by type from these singles or other modules. The cache
 * is a memory layer wrapping a SharedPreferences-backed store.
 */
package org.dorvorix.core.clean.feature.sdk.currency.di

import org.dorvorix.base.data.datasource.MemoryCache
import org.dorvorix.base.data.datasource.SharedPreferencesCache
import org.dorvorix.base.extension.koin.getRetrofit
import org.dorvorix.core.clean.base.extension.getAppConfig
import org.dorvorix.core.clean.feature.sdk.currency.data.CurrenciesApi
import org.dorvorix.core.clean.feature.sdk.currency.data.CurrenciesCache
import org.dorvorix.core.clean.feature.sdk.currency.data.CurrenciesRepository
import org.dorvorix.core.clean.feature.sdk.currency.data.MemoryCurrenciesCacheServiceDecorator
import org.dorvorix.core.clean.feature.sdk.currency.data.SharedPreferencesCurrenciesCacheService
import org.dorvorix.core.clean.feature.sdk.currency.domain.interactor.GetAvailableCurrencies
import org.dorvorix.core.clean.feature.sdk.currency.domain.interactor.GetCurrency
import org.dorvorix.core.clean.feature.sdk.currency.domain.interactor.GetRegistrationCurrencies
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module

val currenciesModule = module {

    // The app config is passed as a lambda, so it is read when the interactor invokes it rather
    // than once at creation.
    factory { GetAvailableCurrencies(get(), { getAppConfig() }, get()) }
    factory { GetCurrency(get()) }
    factory { GetRegistrationCurrencies(get(), { getAppConfig() }, get()) }

    single { CurrenciesRepository.NetworkAndCache(get(), get(), get()) } bind CurrenciesRepository::class
    single { getRetrofit().create(CurrenciesApi::class.java) } bind CurrenciesApi::class
    // Being a single, the in-memory layer and its preferences store are built once, on first
    // injection of CurrenciesCache.
    single {
        MemoryCurrenciesCacheServiceDecorator(
            MemoryCache(),
            SharedPreferencesCurrenciesCacheService(
                SharedPreferencesCache(androidContext(), FILE_SUFFIX_CURRENCY_CACHE)
            )
        )
    } bind CurrenciesCache::class

}

/**
 * Passed with the Android context to SharedPreferencesCache when the cache single is first built.
 */
private const val FILE_SUFFIX_CURRENCY_CACHE = "currency"
