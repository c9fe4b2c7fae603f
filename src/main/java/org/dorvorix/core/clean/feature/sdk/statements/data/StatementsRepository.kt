/*
 * Defines the statements data contract and a repository that combines a remote API with a local
 * cache of months. getMonths serves cached months while the cache reports itself relevant;
 * otherwise it fetches from the API and writes a successful result back to the cache.
 * observeMonths streams cache changes through ObserveMonthsCollector. The save and clear methods
 * write to the cache and then return Right(None), and requesting statements talks only to the API.
 */
package org.dorvorix.core.clean.feature.sdk.statements.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.base.domain.repository.cacheFailureFactory
import org.dorvorix.base.domain.repository.request
import org.dorvorix.core.clean.feature.sdk.statements.data.entity.MonthsForStatementsEntity
import org.dorvorix.core.clean.feature.sdk.statements.domain.converter.toMonthCacheEntities
import org.dorvorix.core.clean.feature.sdk.statements.domain.converter.toMonthCacheEntity
import org.dorvorix.core.clean.feature.sdk.statements.domain.converter.toMonths
import org.dorvorix.core.clean.feature.sdk.statements.domain.converter.toStatementsRequest
import org.dorvorix.core.clean.feature.sdk.statements.domain.model.Month
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.map
import org.dorvorix.either.success

interface StatementsRepository {

    fun observeMonths(): Flow<Either<Failure<*>, List<Month>>>
    fun updateMonths(): Either<Failure<*>, UseCase.None>
    fun getMonths(): Either<Failure<*>, List<Month>>
    fun saveMonths(months: List<Month>): Either<Failure<*>, UseCase.None>
    fun saveMonth(month: Month): Either<Failure<*>, UseCase.None>
    fun requestStatements(months: List<Month>, type: Long): Either<Failure<*>, UseCase.None>
    fun clearCache(): Either<Failure<*>, UseCase.None>


    class NetworkAndCache(
        private val statementsApi: StatementsApi,
        private val statementsCache: StatementsCache
    ) : Repository(), StatementsRepository {

        // Cached months mapped to domain results, shared on the IO dispatcher while subscribed
        override fun observeMonths(): Flow<Either<Failure<*>, List<Month>>> =
            flow<Either<Failure<*>, List<Month>>> {
                // The flow builder's own collector is wrapped, so each cache emission is converted
                // and re-emitted downstream, with the repository supplying the cache failure
                // factory.
                statementsCache.observeMonths().collect(ObserveMonthsCollector(this, this@NetworkAndCache))
            }.shareIn(CoroutineScope(Dispatchers.IO), SharingStarted.WhileSubscribed())

        // Refreshing reuses getMonths, so a still-relevant cache means no network call; the month
        // list is dropped and only success or failure is kept.
        override fun updateMonths() = getMonths().map { UseCase.None }

        override fun getMonths(): Either<Failure<*>, List<Month>> {
            // Cache relevance decides the source, and a failed cache read becomes a failure from
            // the cache failure factory, with its exception required to be non-null.
            return if (statementsCache.isRelevant()) {
                val months = statementsCache.getMonths()
                if (months.isSuccessful)
                    success(months.value.toMonths())
                else
                    failure(cacheFailureFactory.produce(months.exception!!))
            } else {
                val monthsEither = requestMonthsForStatements()
                // Only a Right result is cached, so a network failure leaves the earlier cache
                // contents untouched and is returned as is.
                if (monthsEither is Either.Right)
                    statementsCache.saveMonths(monthsEither.b.toMonthCacheEntities())
                monthsEither
            }
        }

        override fun saveMonths(months: List<Month>): Either<Failure<*>, UseCase.None> {
            statementsCache.saveMonths(months.toMonthCacheEntities())
            return Either.Right(UseCase.None)
        }

        override fun saveMonth(month: Month): Either<Failure<*>, UseCase.None> {
            statementsCache.saveMonth(month.toMonthCacheEntity())
            return Either.Right(UseCase.None)
        }

        // The months and type are turned into one request body, and the Repository request helper
        // produces the Either result from the API call.
        override fun requestStatements(months: List<Month>, type: Long): Either<Failure<*>, UseCase.None> = request(
            statementsApi.sendStatements(months.toStatementsRequest(type))
        )

        override fun clearCache(): Either<Failure<*>, UseCase.None> {
            statementsCache.clear()
            return Either.Right(UseCase.None)
        }

        // Calls the statements endpoint, passing EMPTY as the default entity to request, and
        // converts the entity to months through its toMonths mapper.
        private fun requestMonthsForStatements(): Either<Failure<*>, List<Month>> = request(
            call = statementsApi.getStatements(),
            default = MonthsForStatementsEntity.EMPTY,
            mapper = MonthsForStatementsEntity::toMonths
        )
    }
}
