/*
 * Supplies the available-country and top-country lists for a language. It serves them from a
 * storage cache while that cache reports them relevant to the given hash, and otherwise fetches
 * them over the network and saves them back. NetworkAndCache runs both flows the same way: the
 * public method checks relevance, and the private request method executes the API call, maps the
 * body into domain models plus a new hash, and turns every thrown error into a Failure. Fetching
 * available countries also writes the bundled currency list into the currency cache. Every result
 * comes back as an Either with the Failure on the left.
 */
package org.dorvorix.core.clean.feature.sdk.country.data

import java.net.SocketTimeoutException
import org.dorvorix.base.domain.exception.DorvoRixConnectivityException
import org.dorvorix.base.domain.exception.DorvoRixException
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.base.domain.repository.cacheFailureFactory
import org.dorvorix.base.domain.repository.exception.MapperException
import org.dorvorix.base.domain.repository.networkFailureFactory
import org.dorvorix.core.clean.feature.sdk.country.data.entity.CountryListCacheEntity
import org.dorvorix.core.clean.feature.sdk.country.data.entity.CountryListNetworkEntity
import org.dorvorix.core.clean.feature.sdk.country.data.entity.TopCountryListCacheEntity
import org.dorvorix.core.clean.feature.sdk.country.data.entity.TopCountryListNetworkEntity
import org.dorvorix.core.clean.feature.sdk.country.domain.converter.toCacheEntities
import org.dorvorix.core.clean.feature.sdk.country.domain.converter.toCountries
import org.dorvorix.core.clean.feature.sdk.country.domain.converter.toTopCountryCacheEntities
import org.dorvorix.core.clean.feature.sdk.country.domain.model.ClientCountry
import org.dorvorix.core.clean.feature.sdk.country.domain.model.TopCountry
import org.dorvorix.core.clean.feature.sdk.currency.data.CurrenciesCache
import org.dorvorix.core.clean.feature.sdk.currency.data.entity.CurrencyListCacheEntity
import org.dorvorix.core.clean.feature.sdk.currency.domain.converter.toCurrencyCacheEntity
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.map
import org.dorvorix.either.onRight
import org.dorvorix.either.success

/**
 * Both methods take a language id and a hash. The cache compares the hash with its stored one to
 * decide whether a network fetch is needed.
 */
interface CountriesRepository {

    fun getAvailableCountries(langId: Long, hash: String): Either<Failure<*>, List<ClientCountry>>

    fun getTopCountries(langId: Long, hash: String): Either<Failure<*>, List<TopCountry>>

    /**
     * Of the three caches, only requestAvailableCountries writes to the currency cache.
     */
    class NetworkAndCache(
        private val countriesApi: CountriesApi,
        private val countriesStorageCache: CountriesCache,
        private val topCountriesStorageCache: TopCountriesStorageCache,
        private val currenciesStorageCache: CurrenciesCache
    ) : Repository(), CountriesRepository {

        override fun getAvailableCountries(
            langId: Long,
            hash: String
        ): Either<Failure<*>, List<ClientCountry>> =
            if (countriesStorageCache.isRelevant(langId, hash).not()) {
                // The destructured Pair exists only on the Right side, so the save runs only after
                // a successful fetch. It stores the hash from the response, not the caller's hash,
                // and map then drops that hash from the result.
                requestAvailableCountries(langId).onRight { (countries, newHash) ->
                    countriesStorageCache.save(
                        langId,
                        CountryListCacheEntity(countries.toCacheEntities()),
                        newHash
                    )
                }.map { (countries) ->
                    countries
                }
            } else {
                // When the cache is relevant, it is read and nothing is fetched. A failed read
                // becomes a Failure through cacheFailureFactory and does not fall back to the
                // network.
                val result = countriesStorageCache.get(langId)

                if (result.isSuccessful) {
                    success(result.value.toCountries())
                } else {
                    failure(cacheFailureFactory.produce(result.exception!!))
                }
            }

        override fun getTopCountries(
            langId: Long,
            hash: String
        ): Either<Failure<*>, List<TopCountry>> = if (topCountriesStorageCache.isRelevant(langId, hash).not())
            // Here the save happens inside map, so on success it runs before the list is returned.
            requestTopCountries(langId).map { (countries, newHash) ->
                topCountriesStorageCache.save(
                    langId,
                    TopCountryListCacheEntity(countries.toTopCountryCacheEntities()),
                    newHash
                )
                countries
            }
        else {

            val result = topCountriesStorageCache.get(langId)

            if (result.isSuccessful) {
                success(result.value.toCountries())
            } else {
                failure(cacheFailureFactory.produce(result.exception!!))
            }
        }

        private fun requestAvailableCountries(
            langId: Long
        ): Either<Failure<*>, Pair<List<ClientCountry>, String>> {

            val call = countriesApi.getAvailableCountries(langId)

            return try {
                val response = call.execute()

                // An unsuccessful HTTP status becomes a Failure built from the whole response, and
                // the body is never read.
                if (response.isSuccessful.not()) {
                    return Either.Left(networkFailureFactory.produce(response))
                }

                // A null body is replaced by the EMPTY entity, so a successful response with no
                // content still goes through mapping and caching.
                val body = response.body() ?: CountryListNetworkEntity.EMPTY

                // Any failure while mapping or caching the response is reported as a mapping error
                val pair = try {
                    // The body destructures into the countries, the currencies and the hash.
                    val (countries, currencies, hash) = body
                    // A null currency list is saved as an empty one.
                    val currencyListCacheEntity = CurrencyListCacheEntity((currencies
                            ?: emptyList()).map { it.toCurrencyCacheEntity() })
                    // Currencies are saved under the same langId and hash before the countries are
                    // mapped, so they stay cached even if toCountries then throws. A null hash is
                    // stored and returned as an empty string.
                    currenciesStorageCache.save(langId, currencyListCacheEntity, hash ?: "")
                    countries.toCountries() to (hash ?: "")
                } catch (e: Throwable) {
                    // Wrapping the error lets the outer catch tell mapping and caching errors
                    // apart from network errors.
                    throw MapperException(e)
                }

                Either.Right(pair)
            } catch (throwable: Throwable) {
                // Connectivity errors keep their force-logout flag inside NetworkConnection.
                // Mapper and DorvoRix errors become UnexpectedError, and socket timeouts become
                // Timeout. Anything else is reported together with the request that was sent.
                when (throwable) {
                    is DorvoRixConnectivityException -> {
                        Either.Left(
                            Failure.NetworkConnection(throwable.isForceLogOut, Failure.UnexpectedError(throwable))
                        )
                    }
                    is MapperException,
                    is DorvoRixException -> Either.Left(Failure.UnexpectedError(throwable))
                    is SocketTimeoutException -> Either.Left(Failure.Timeout(throwable))
                    else -> Either.Left(Failure.UnexpectedNetworkError(throwable, call.request()))
                }
            }
        }

        private fun requestTopCountries(
            langId: Long
        ): Either<Failure<*>, Pair<List<TopCountry>, String>> {

            val call = countriesApi.getTopCountries(langId)

            return try {
                val response = call.execute()

                if (response.isSuccessful) {
                    val body = response.body() ?: TopCountryListNetworkEntity.EMPTY
                    val pair = try {
                        // The converter returns the list and the response hash together as the
                        // Pair, and no other cache is touched.
                        body.toCountries()
                    } catch (mappingError: Throwable) {
                        throw MapperException(mappingError)
                    }
                    Either.Right(pair)
                } else {
                    Either.Left(networkFailureFactory.produce(response))
                }
            } catch (e: Throwable) {
                // This is the same error mapping as in requestAvailableCountries, with
                // MapperException and DorvoRixException on separate branches.
                when (e) {
                    is DorvoRixConnectivityException -> {
                        Either.Left(
                            Failure.NetworkConnection(e.isForceLogOut, Failure.UnexpectedError(e))
                        )
                    }
                    is MapperException -> Either.Left(Failure.UnexpectedError(e))
                    is DorvoRixException -> Either.Left(Failure.UnexpectedError(e))
                    is SocketTimeoutException -> Either.Left(Failure.Timeout(e))
                    else -> Either.Left(Failure.UnexpectedNetworkError(e, call.request()))
                }
            }
        }
    }
}
