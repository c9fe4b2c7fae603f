/*
 * Asks the accounts history repository to mark transactions as irrelevant for the Long passed as
 * params. It then returns success(None) without looking at any result of that call.
 */
package org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.transaction.data.AccountsHistoryRepository
import org.dorvorix.either.Either
import org.dorvorix.either.success

class InvalidateAccountHistoryCache(
    private val accountsHistoryRepository: AccountsHistoryRepository
) : UseCase<None, Long>() {

    override suspend fun run(params: Long): Either<Failure<*>, None> {
        accountsHistoryRepository.markTransactionsAsIrrelevant(params)
        return success(None)
    }
}
