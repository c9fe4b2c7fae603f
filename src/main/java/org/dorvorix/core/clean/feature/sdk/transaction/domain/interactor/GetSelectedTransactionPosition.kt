/*
 * Finds where the account's top visible history item sits among the transactions of its history.
 * The history is loaded first. The repository is queried only when that load succeeds, and a
 * history failure is returned unchanged.
 */
package org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.transaction.data.AccountsHistoryRepository
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.AccountHistoryItem
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.TransactionItem
import org.dorvorix.either.Either
import org.dorvorix.either.map

class GetSelectedTransactionPosition(
    private val accountId: Long,
    private val historyRepository: AccountsHistoryRepository,
    private val getAccountsHistory: GetAccountsHistory
) : UseCase<Int, UseCase.None>() {

    override suspend fun run(params: None): Either<Failure<*>, Int> {
        val eitherHistory = getAccountsHistory.invoke(None)
        return eitherHistory.map { history ->
            val eitherItem = historyRepository.getTopVisibleHistoryItem(accountId)

            // A repository failure becomes Empty instead of failing the whole result.
            val item = when (eitherItem) {
                is Either.Left -> AccountHistoryItem.Empty
                is Either.Right -> eitherItem.b
            }

            // Only TransactionItem entries are counted, so a match at the third transaction gives
            // 2 whatever else the history holds; no match gives 0.
            history.filterIsInstance<TransactionItem>()
                .indexOfFirst { it.isTheSameWith(item) }
                .takeIf { it != -1 } ?: 0

        }
    }

}
