/*
 * Contract of an in-memory transaction history for each account. It covers relevance flags, the
 * stored lists with LiveData updates, and one top item per account.
 */
package org.dorvorix.core.clean.feature.sdk.transaction.data

import androidx.lifecycle.LiveData
import org.dorvorix.base.data.datasource.Result
import org.dorvorix.core.clean.feature.sdk.transaction.data.entity.TransactionCacheEntity
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.AccountHistoryItem

/**
 * The history of each account kept in memory, with its relevance and the top visible item.
 */
interface AccountsHistoryMemoryCache {

    fun isRelevant(accountId: Long): Boolean

    fun markAsIrrelevant(accountId: Long)

    /**
     * Without an id, relevance is dropped for every account at once.
     */
    fun markAsIrrelevant()

    fun get(accountId: Long): Result<List<TransactionCacheEntity>>

    /**
     * Observers receive each list passed to save for that account.
     */
    fun observeTransactions(accountId: Long): LiveData<List<TransactionCacheEntity>>

    fun save(accountId: Long, transactions: List<TransactionCacheEntity>)

    /**
     * Keeps at most one top item per account; a new save replaces the old one.
     */
    fun saveTopHistoryItem(accountId: Long, item: AccountHistoryItem)

    fun getTopHistoryItem(accountId: Long): Result<AccountHistoryItem>

    fun clear()
}
