/*
 * Finds where the account's top visible history item sits in the full history list, with every
 * item kind counted. The history is loaded first. The repository is asked only when that load
 * succeeds, and a history failure passes through unchanged.
 */
package org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.transaction.data.AccountsHistoryRepository
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.AccountHistoryItem
import org.dorvorix.either.Either
import org.dorvorix.either.map

class GetTopVisibleHistoryItemPosition(
    private val accountId: Long,
    private val historyRepository: AccountsHistoryRepository,
    private val getAccountsHistory: GetAccountsHistory
) : UseCase<Int, UseCase.None>() {

    override suspend fun run(params: None): Either<Failure<*>, Int> {
        val eitherHistory = getAccountsHistory.invoke(None)
        return eitherHistory.map { history ->
            val eitherItem = historyRepository.getTopVisibleHistoryItem(accountId)

            // A repository failure falls back to Empty rather than failing the result.
            val item = when (eitherItem) {
                is Either.Left -> AccountHistoryItem.Empty
                is Either.Right -> eitherItem.b
            }

            // With no match, the -1 from indexOfFirst becomes 0, the top of the list.
            history.indexOfFirst { it.isTheSameWith(item) }
                .takeIf { it != -1 } ?: 0

        }
    }

}
