package org.dorvorix.core.clean.feature.sdk.statements.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.statements.data.StatementsRepository
import org.dorvorix.core.clean.feature.sdk.statements.domain.model.Month
import org.dorvorix.either.Either

/**
 * Saves the given month with its selection into the cache.
 */
class SelectStatementMonth(
    private val statementsRepository: StatementsRepository
) : UseCase<UseCase.None, Month>() {

    override suspend fun run(params: Month): Either<Failure<*>, None> =
        statementsRepository.saveMonth(params)

    /**
     * Called with the month as the list shows it before the tap, so isSelected is the state being
     * left: the month is saved with the opposite selection.
     */
    suspend operator fun invoke(month: Int, year: Int, isSelected: Boolean): Either<Failure<*>, None> =
        invoke(Month(month, year, !isSelected))
}
