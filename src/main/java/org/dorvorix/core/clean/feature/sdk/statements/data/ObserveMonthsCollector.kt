/*
 * Adapts a flow of cache results into domain results. Each emitted value becomes either a success
 * holding the converted months or a failure built by the repository's cache failure factory. The
 * result is then forwarded to the wrapped downstream collector.
 */
package org.dorvorix.core.clean.feature.sdk.statements.data

import kotlinx.coroutines.flow.FlowCollector

import org.dorvorix.base.data.datasource.Result
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.base.domain.repository.cacheFailureFactory
import org.dorvorix.core.clean.feature.sdk.statements.data.entity.MonthCacheEntity
import org.dorvorix.core.clean.feature.sdk.statements.domain.converter.toMonths
import org.dorvorix.core.clean.feature.sdk.statements.domain.model.Month
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.success

internal class ObserveMonthsCollector(
    private val collector: FlowCollector<Either<Failure<*>, List<Month>>>,
    private val repository: Repository
) : FlowCollector<Result<List<MonthCacheEntity>>> {

    override suspend fun emit(value: Result<List<MonthCacheEntity>>) {
        collector.emit(
            with(repository) {
                // On failure the exception is taken with !!, so an unsuccessful result that
                // carries no exception throws instead of emitting.
                if (value.isSuccessful)
                    success(value.value.toMonths())
                else
                    failure(cacheFailureFactory.produce(value.exception!!))
            }
        )
    }
}
