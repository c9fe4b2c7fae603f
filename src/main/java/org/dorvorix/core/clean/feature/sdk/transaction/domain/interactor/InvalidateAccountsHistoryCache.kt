/*
 * Takes no input and calls the repository's markTransactionsAsIrrelevant without an argument,
 * unlike the variant that passes a Long. It then returns success(None) without inspecting the
 * call's result.
 */
package org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.transaction.data.AccountsHistoryRepository
import org.dorvorix.either.Either
import org.dorvorix.either.success

class InvalidateAccountsHistoryCache(
    private val accountsHistoryRepository: AccountsHistoryRepository
) : UseCase<None, None>() {

    override suspend fun run(params: None): Either<Failure<*>, None> {
        accountsHistoryRepository.markTransactionsAsIrrelevant()
        return success(None)
    }
}
