package org.dorvorix.core.clean.feature.sdk.statements.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.statements.data.StatementsRepository
import org.dorvorix.either.Either

/**
 * Drops the cached statement months, e.g. on log-out or a language change.
 */
class ClearStatementsCache(
    private val statementsRepository: StatementsRepository
) : UseCase<UseCase.None, UseCase.None>() {

    override suspend fun run(params: None): Either<Failure<*>, None> = statementsRepository.clearCache()
}
