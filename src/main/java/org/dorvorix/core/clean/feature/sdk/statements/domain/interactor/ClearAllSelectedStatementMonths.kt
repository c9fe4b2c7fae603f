/*
 * A use case that reads all statement months and saves them again with isSelected set to false.
 */
package org.dorvorix.core.clean.feature.sdk.statements.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.statements.data.StatementsRepository
import org.dorvorix.either.Either
import org.dorvorix.either.flatMap

/**
 * Writes every month back with no selection.
 */
class ClearAllSelectedStatementMonths(
    private val statementsRepository: StatementsRepository
) : UseCase<UseCase.None, UseCase.None>() {

    /**
     * If getMonths fails, flatMap returns that failure and nothing is saved. For example, three
     * months with one selected are written back as three unselected months.
     */
    override suspend fun run(params: None): Either<Failure<*>, None> =
        statementsRepository.getMonths().flatMap { months ->
            statementsRepository.saveMonths(months.map { it.copy(isSelected = false) })
        }
}
