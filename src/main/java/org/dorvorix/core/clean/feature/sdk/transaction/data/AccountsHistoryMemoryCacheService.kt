/*
 * Caches account histories in memory and pushes each saved list to a LiveData kept per account.
 * save stores the list, flags the account as relevant and posts the list. markAsIrrelevant drops
 * only the flag, so get still returns the old list while isRelevant turns false. clear empties
 * both caches and all flags, then posts an empty list to every LiveData created so far.
 */
package org.dorvorix.core.clean.feature.sdk.transaction.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import org.dorvorix.base.data.datasource.MemoryCache
import org.dorvorix.base.data.datasource.Result
import org.dorvorix.core.clean.feature.sdk.transaction.data.entity.TransactionCacheEntity
import org.dorvorix.core.clean.feature.sdk.transaction.domain.converter.toTransactionCacheEntities
import org.dorvorix.core.clean.feature.sdk.transaction.domain.converter.toTransactions
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.AccountHistoryItem
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.TransactionItem

/**
 * Keeps each account's transactions in [historyCache] and the top visible transaction of each
 * account in [topItemCache]. An account's history is relevant from its save until it is marked
 * irrelevant.
 */
class AccountsHistoryMemoryCacheService(
    private val historyCache: MemoryCache<Long, List<TransactionCacheEntity>>,
    private val topItemCache: MemoryCache<Long, TransactionCacheEntity>
) : AccountsHistoryMemoryCache {

    /**
     * Guarded by its own monitor, which also locks the combined check in isRelevant.
     */
    private val relevantAccounts = mutableSetOf<Long>()
    /**
     * One LiveData per account, created on the first observe or save. clear empties the lists but
     * never removes the LiveData, so observers stay attached.
     */
    private val liveData = mutableMapOf<Long, MutableLiveData<List<TransactionCacheEntity>>>()

    override fun isRelevant(accountId: Long): Boolean = synchronized(relevantAccounts) {
        // Both conditions must hold. Example: after markAsIrrelevant(5) the list for 5 is still in
        // historyCache, but this returns false until the next save(5, …).
        accountId in relevantAccounts && historyCache[accountId].isSuccessful
    }

    override fun markAsIrrelevant(accountId: Long) {
        synchronized(relevantAccounts) { relevantAccounts.remove(accountId) }
    }

    override fun markAsIrrelevant() {
        synchronized(relevantAccounts) { relevantAccounts.clear() }
    }

    /**
     * Ignores relevance, so a list marked irrelevant is still returned here.
     */
    override fun get(accountId: Long): Result<List<TransactionCacheEntity>> = historyCache[accountId]

    override fun observeTransactions(accountId: Long): LiveData<List<TransactionCacheEntity>> =
        liveDataOf(accountId)

    override fun save(accountId: Long, transactions: List<TransactionCacheEntity>) {
        historyCache.save(accountId, transactions)
        synchronized(relevantAccounts) { relevantAccounts.add(accountId) }
        // postValue may be called from any thread and delivers later on the main thread. Quick
        // successive saves may deliver only the last list.
        liveDataOf(accountId).postValue(transactions)
    }

    // Only a transaction can be kept as the top item; any other item clears it.
    override fun saveTopHistoryItem(accountId: Long, item: AccountHistoryItem) {
        if (item is TransactionItem) {
            // Converts the item through the list converter and keeps the only element.
            topItemCache.save(accountId, listOf(item).toTransactionCacheEntities().first())
        } else {
            topItemCache.remove(accountId)
        }
    }

    override fun getTopHistoryItem(accountId: Long): Result<AccountHistoryItem> {
        val result = topItemCache[accountId]
        return if (result.isSuccessful) {
            // Converts the stored entity back into a history item through a one-element list.
            Result.success(listOf(result.value).toTransactions().first())
        } else {
            // The failure carries the cache's own exception.
            Result.failure(result.exception!!)
        }
    }

    override fun clear() {
        historyCache.clear()
        topItemCache.clear()
        // Drops every relevance flag once the data is gone.
        markAsIrrelevant()
        // Posts an empty list instead of removing the LiveData, so current observers see the
        // history emptied.
        synchronized(liveData) { liveData.values.forEach { it.postValue(emptyList()) } }
    }

    private fun liveDataOf(accountId: Long) = synchronized(liveData) {
        // getOrPut runs under the lock, so a racing save and observe on the same account still
        // share a single LiveData.
        liveData.getOrPut(accountId) { MutableLiveData() }
    }
}
