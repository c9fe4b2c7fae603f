/*
 * Looks up the history item at a given list position and saves it for one account through the
 * repository, falling back to the empty item when the position gives no usable element.
 */
package org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor

import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.transaction.data.AccountsHistoryRepository
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.AccountHistoryItem
import org.dorvorix.either.flatMap

class SaveTopVisibleHistoryItemPosition(
    private val accountId: Long,
    private val historyRepository: AccountsHistoryRepository,
    private val getAccountsHistory: GetAccountsHistory
) : UseCase<UseCase.None, Int>() {

    /**
     * With five items lastIndex is 4, so position 4 saves it[4], while 5 or more also saves the
     * Empty item.
     */
    override suspend fun run(params: Int) = getAccountsHistory(None).flatMap {
        // A position of zero or less saves the empty item.
        val item = if (params in 1..it.lastIndex) it[params] else AccountHistoryItem.Empty
        historyRepository.saveTopVisibleHistoryItem(accountId, item)
    }
}
