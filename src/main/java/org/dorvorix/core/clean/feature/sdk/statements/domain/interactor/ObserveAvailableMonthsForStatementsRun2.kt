/*
 * Exposes a Flow of month lists or failures, built elsewhere and passed in, as a use case that
 * takes no input.
 */
package org.dorvorix.core.clean.feature.sdk.statements.domain.interactor

import kotlinx.coroutines.flow.Flow
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.statements.domain.model.Month
import org.dorvorix.either.Either

internal class ObserveAvailableMonthsForStatementsRun2(
    private val monthsFlow: Flow<Either<Failure<*>, List<Month>>>,
) : (UseCase.None) -> Flow<Either<Failure<*>, List<Month>>> {
    /**
     * Returns the same flow instance on each call and ignores the None argument.
     */
    override fun invoke(it: UseCase.None): Flow<Either<Failure<*>, List<Month>>> {
        return monthsFlow
    }
}
