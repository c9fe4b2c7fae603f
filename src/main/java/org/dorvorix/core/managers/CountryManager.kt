package org.dorvorix.core.managers

import io.reactivex.Single
import org.dorvorix.core.api.RxCallbackWrapper
import org.dorvorix.core.clean.feature.sdk.app.data.AppRepository
import org.dorvorix.core.clean.feature.sdk.app.domain.interactor.StoreAppConfig
import org.dorvorix.core.clean.feature.sdk.country.data.CountriesRepository
import org.dorvorix.core.clean.feature.sdk.country.domain.converter.toOldCountries
import org.dorvorix.core.model.Country
import org.dorvorix.core.model.Language
import org.dorvorix.either.flatMap
import org.dorvorix.either.getOrNull
import org.dorvorix.either.map
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Legacy holder of the countries available to the client, in the app's language.
 */
class CountryManager private constructor() : KoinComponent {

    @Volatile
    private var countries: List<Country> = emptyList()

    fun storeModelObjects(countries: List<Country>) {
        this.countries = countries
    }

    /**
     * Reloads the app config for this version and language, then the countries in that language
     * with the config's countries hash, and stores them. If either request fails, the countries
     * stored before are given. The callback, when given, gets the countries too.
     */
    fun checkAppConfigAndLoadCountries(
        language: Language,
        versionName: String,
        callback: RxCallbackWrapper<List<Country>>?
    ): Single<List<Country>> = Single.fromCallable {
        get<AppRepository>().getAppConfig(versionName, language.code)
            .map(StoreAppConfig)
            .flatMap { config -> get<CountriesRepository>().getAvailableCountries(language.id, config.storage.countriesHash) }
            .map { it.toOldCountries() }
            .getOrNull()
            ?.also(::storeModelObjects)
            ?: countries
    }.doOnSuccess { callback?.success(it) }

    companion object {
        private val instance = CountryManager()

        @JvmStatic
        fun getInstance(): CountryManager = instance
    }
}
