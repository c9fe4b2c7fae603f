package org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.transaction.data.AccountsHistoryRepository
import org.dorvorix.either.Either

/**
 * Drops the cached history of every account, e.g. on log-out or a language change.
 */
class ClearTransactionsCache(
    private val accountsHistoryRepository: AccountsHistoryRepository
) : UseCase<None, None>() {

    override suspend fun run(params: None): Either<Failure<*>, None> =
        accountsHistoryRepository.clearCache()
}
