/*
 * Koin module that wires the country feature. Interactors are registered as factories, so each
 * injection builds a new one. The repository, the Retrofit API and the two caches are singletons
 * shared across the app. GetCountries, GetTopCountries and GetMailingCountries each take the
 * repository, an app-config supplier and GetAppLanguage. GetCountryById, GetCountryByCode and
 * IsCountryMailing wrap one of those interactors.
 */
package org.dorvorix.core.clean.feature.sdk.country.di

import org.dorvorix.base.data.datasource.MemoryCache
import org.dorvorix.base.data.datasource.SharedPreferencesCache
import org.dorvorix.base.extension.koin.getRetrofit
import org.dorvorix.core.clean.base.extension.getAppConfig
import org.dorvorix.core.clean.feature.sdk.country.data.CountriesApi
import org.dorvorix.core.clean.feature.sdk.country.data.CountriesCache
import org.dorvorix.core.clean.feature.sdk.country.data.CountriesRepository
import org.dorvorix.core.clean.feature.sdk.country.data.MemoryCountriesCacheServiceDecorator
import org.dorvorix.core.clean.feature.sdk.country.data.SharedPreferencesCountriesCacheService
import org.dorvorix.core.clean.feature.sdk.country.data.TopCountriesStorageCache
import org.dorvorix.core.clean.feature.sdk.country.data.TopCountriesStorageCacheService
import org.dorvorix.core.clean.feature.sdk.country.domain.interactor.GetCountries
import org.dorvorix.core.clean.feature.sdk.country.domain.interactor.GetCountryByCode
import org.dorvorix.core.clean.feature.sdk.country.domain.interactor.GetCountryById
import org.dorvorix.core.clean.feature.sdk.country.domain.interactor.GetMailingCountries
import org.dorvorix.core.clean.feature.sdk.country.domain.interactor.GetTopCountries
import org.dorvorix.core.clean.feature.sdk.country.domain.interactor.IsCountryMailing
import org.dorvorix.core.clean.feature.sdk.currency.data.CurrenciesCache
import org.dorvorix.core.clean.feature.sdk.language.domain.interactor.GetAppLanguage
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module

val countriesModule = module {

    factory {
        val rep: CountriesRepository = get()
        // The config is passed as a lambda, so getAppConfig() runs whenever the interactor invokes
        // it rather than once when the factory builds it.
        GetCountries(rep, { getAppConfig() }, get<GetAppLanguage>())
    }
    factory {
        // Resolving GetCountries here goes through the factory above, so each GetCountryById
        // receives its own new GetCountries.
        GetCountryById(get<GetCountries>())
    }
    factory {
        GetCountryByCode(get<GetCountries>())
    }
    factory {
        val rep: CountriesRepository = get()
        GetTopCountries(rep, {getAppConfig()}, get<GetAppLanguage>())
    }
    factory {
        val rep: CountriesRepository = get()
        GetMailingCountries(rep, { getAppConfig() }, get<GetAppLanguage>())
    }
    factory {
        // Like the lookups above, this gets a new GetMailingCountries from its factory on every
        // resolution.
        IsCountryMailing(get<GetMailingCountries>())
    }

    // The bind registers this instance under CountriesRepository as well, which is the type the
    // interactor factories ask for. Without it, their get() calls would not find it.
    single {
        CountriesRepository.NetworkAndCache(
            get<CountriesApi>(),
            get<CountriesCache>(),
            get<TopCountriesStorageCache>(),
            get<CurrenciesCache>()
        )
    } bind CountriesRepository::class

    single {
        getRetrofit().create(CountriesApi::class.java)
    } bind CountriesApi::class

    //In memory cache with persistence using SharedPreferences
    single {
        MemoryCountriesCacheServiceDecorator(
            MemoryCache(),
            SharedPreferencesCountriesCacheService(
                SharedPreferencesCache(
                    androidContext(),
                    "country"
                )
            )
        )
    } bind CountriesCache::class

    //Top countries cache persisted in SharedPreferences
    single {
        // This builds its own SharedPreferencesCache instance, separate from the one inside the
        // countries cache above.
        TopCountriesStorageCacheService(SharedPreferencesCache(androidContext(), "topcountry"))
    } bind TopCountriesStorageCache::class
}
