/*
 * Supplies the available currencies for a language. If the currency cache reports the given hash
 * as current, they are read from the cache; otherwise they are fetched over the network. A fetched
 * list is saved to the currency cache under the hash from the response. The same response also
 * fills the countries cache, so one request refreshes both stores. Failures come back as the left
 * side of Either.
 */
package org.dorvorix.core.clean.feature.sdk.currency.data

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.base.domain.repository.request
import org.dorvorix.base.domain.repository.cacheFailureFactory
import org.dorvorix.core.clean.feature.sdk.country.data.CountriesCache
import org.dorvorix.core.clean.feature.sdk.country.data.entity.CountryListCacheEntity
import org.dorvorix.core.clean.feature.sdk.country.domain.converter.toCountryCacheEntity
import org.dorvorix.core.clean.feature.sdk.currency.data.entity.CurrencyListNetworkEntity
import org.dorvorix.core.clean.feature.sdk.currency.domain.converter.toCacheEntity
import org.dorvorix.core.clean.feature.sdk.currency.domain.converter.toDomainModel
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.AvailableCurrencies
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.map
import org.dorvorix.either.success

interface CurrenciesRepository {

    fun getAvailableCurrencies(languageId: Long, countriesHash: String): Either<Failure<*>, AvailableCurrencies>

    class NetworkAndCache(
        private val currenciesApi: CurrenciesApi,
        private val currenciesStorageCache: CurrenciesCache,
        private val countriesStorageCache: CountriesCache,
    ) : CurrenciesRepository, Repository() {

        override fun getAvailableCurrencies(
            langId: Long,
            hash: String,
        ): Either<Failure<*>, AvailableCurrencies> {
            // Only the cache decides freshness here, so a relevant cache means no network call is
            // made.
            return if (currenciesStorageCache.isRelevant(langId, hash)) {
                val result = currenciesStorageCache.get(langId)
                if (result.isSuccessful) {
                    result.value.toDomainModel().success()
                } else {
                    // A relevant cache whose read fails still yields a failure built from the
                    // read's exception; there is no fallback to the network.
                    cacheFailureFactory.produce(result.exception!!).failure()
                }
            } else {
                // map runs only when the request succeeds, so the cache is written only after data
                // arrived, and it stores the response's hash rather than the caller's hash.
                requestAvailableCurrencies(langId).map { (availableCurrencies, currenciesHash) ->
                    val cacheModel = availableCurrencies.toCacheEntity()
                    currenciesStorageCache.save(langId, cacheModel, currenciesHash)
                    availableCurrencies
                }
            }
        }

        // Pairs the domain list with the response hash, using an empty string when the response
        // has none. The mapper saves the countries before building the pair, so every successful
        // request rewrites the countries cache under that same hash; a missing country list is
        // stored as an empty list.
        private fun requestAvailableCurrencies(
            langId: Long,
        ): Either<Failure<*>, Pair<AvailableCurrencies, String>> {
            return request(
                call = currenciesApi.getAvailableCurrencies(langId),
                default = CurrencyListNetworkEntity.EMPTY,
                mapper = {
                    val (countries, currencies, availableCurrenciesHash) = it

                    // The currency response also carries the countries, which are cached here
                    val countryCacheModels = (countries ?: emptyList()).map { it.toCountryCacheEntity() }
                    val countryHash = availableCurrenciesHash ?: ""
                    countriesStorageCache.save(
                        langId,
                        CountryListCacheEntity(countryCacheModels),
                        countryHash
                    )

                    currencies.toDomainModel() to (availableCurrenciesHash ?: "")
                }
            )
        }
    }
}
