package org.dorvorix.core.clean.feature.sdk.statements.domain.interactor

import kotlinx.coroutines.flow.Flow
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.statements.data.StatementsRepository
import org.dorvorix.core.clean.feature.sdk.statements.domain.model.Month
import org.dorvorix.either.Either
import org.dorvorix.either.map

/**
 * Brings the months into the cache (from the network when the cache is not relevant), then gives
 * the flow of the cached months with their selection.
 */
class ObserveAvailableMonthsForStatements(
    private val statementsRepository: StatementsRepository
) : UseCase<Flow<Either<Failure<*>, List<Month>>>, UseCase.None>() {

    override suspend fun run(params: None): Either<Failure<*>, Flow<Either<Failure<*>, List<Month>>>> =
        statementsRepository.updateMonths()
            .map(ObserveAvailableMonthsForStatementsRun2(statementsRepository.observeMonths()))
}
