/*
 * Serves popular top-up amounts per currency. When the cache reports relevant data, it answers
 * from the cache; otherwise a synchronous API call fetches the full currency-to-amounts map, saves
 * it and returns the requested currency's list. A mutex makes check, request and save one step per
 * caller. Cache, HTTP, mapping and transport errors all come back as Failure values inside an
 * Either instead of being thrown.
 */
package org.dorvorix.core.clean.feature.sdk.topup.data

import java.net.SocketTimeoutException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.dorvorix.base.domain.exception.DorvoRixConnectivityException
import org.dorvorix.base.domain.exception.DorvoRixException
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.base.domain.repository.cacheFailureFactory
import org.dorvorix.base.domain.repository.exception.MapperException
import org.dorvorix.base.domain.repository.networkFailureFactory
import org.dorvorix.core.clean.feature.sdk.topup.data.entity.PopularTopupAmountsEntity
import org.dorvorix.core.clean.feature.sdk.topup.domain.converter.toPopularAmounts
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.map
import org.dorvorix.either.success

interface TopupRepository {

    suspend fun getPopularTopupAmounts(currencyId: Long): Either<Failure<*>, List<Long>>

    fun clear(): Either<Failure<*>, UseCase.None>

    class NetworkAndCache(
        private val topupApi: TopupApi,
        private val popularAmountsCache: TopupPopularAmountsCache,
    ) : Repository(), TopupRepository {

        /*
        Serializes cache reads and network refreshes of the popular amounts.
         */
        private val mutex: Mutex by lazy { Mutex() }

        // The lock is held across the check, the request and the save, so a concurrent caller
        // waits until the first one has read or refilled the cache.
        override suspend fun getPopularTopupAmounts(currencyId: Long): Either<Failure<*>, List<Long>> {
            mutex.withLock {
                return if (popularAmountsCache.isRelevant(currencyId)) {
                    val result = popularAmountsCache.get(currencyId)
                    if (result.isSuccessful) {
                        val value = result.value
                        success(value)
                    } else {
                        // A failed cache read becomes a Failure through cacheFailureFactory, built
                        // from the stored exception.
                        failure(cacheFailureFactory.produce(result.exception!!))
                    }
                } else {
                    requestPopularAmounts().map {
                        /*
                        The whole response is cached; only the amounts for the requested currency are returned.
                         */
                        popularAmountsCache.save(it)
                        // For example, a response of {1: [10, 20], 2: [5]} with currencyId 3
                        // caches both entries and returns an empty list.
                        it[currencyId] ?: emptyList()
                    }
                }
            }
        }

        // Drops the cached amounts; the result is always Right, so callers never see a failure
        // from this path.
        override fun clear(): Either<Failure<*>, UseCase.None> {
            popularAmountsCache.clear()
            return Either.Right(UseCase.None)
        }

        private fun requestPopularAmounts(): Either<Failure<*>, Map<Long, List<Long>>> {
            val call = topupApi.getPopularTopupAmounts()
            val empty = PopularTopupAmountsEntity.EMPTY
            return try {
                // Runs the request on the current thread, and inside getPopularTopupAmounts it
                // does so while the mutex is held.
                val response = call.execute()
                if (response.isSuccessful) {
                    /*
                    A successful response without a body is treated as an empty entity.
                     */
                    val entity = response.body() ?: empty
                    // Conversion errors are wrapped so the outer catch reports them as
                    // UnexpectedError rather than as an unexpected network error.
                    val amounts = try {
                        entity.toPopularAmounts()
                    } catch (exception: Throwable) {
                        throw MapperException(exception)
                    }
                    Either.Right(amounts)
                } else {
                    // Non-2xx responses are mapped from the response itself by
                    // networkFailureFactory.
                    Either.Left(networkFailureFactory.produce(response))
                }
            } catch (exception: Throwable) {
                // Branches are tried top to bottom, so the first matching type decides the
                // Failure; only the fallback attaches the original request.
                when (exception) {
                    is DorvoRixConnectivityException ->
                        Either.Left(
                            Failure.NetworkConnection(
                                exception.isForceLogOut,
                                Failure.UnexpectedError(exception)
                            )
                        )
                    is MapperException -> Either.Left(Failure.UnexpectedError(exception))
                    is DorvoRixException -> Either.Left(Failure.UnexpectedError(exception))
                    is SocketTimeoutException -> Either.Left(Failure.Timeout(exception))
                    else -> Either.Left(Failure.UnexpectedNetworkError(exception, call.request()))
                }
            }
        }

    }

}
