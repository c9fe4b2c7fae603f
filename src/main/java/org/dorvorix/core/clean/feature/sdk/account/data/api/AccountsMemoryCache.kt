/*
 * Declares the in-memory cache of the client's own accounts. It covers reading the whole list or
 * one account by id or name, a LiveData view of the list, saving a list or a single account, and
 * removal by key. Relevance is tracked for the list and for each account key.
 */
package org.dorvorix.core.clean.feature.sdk.account.data.api

import androidx.lifecycle.LiveData
import org.dorvorix.base.data.datasource.Result
import org.dorvorix.core.clean.feature.sdk.account.data.entity.AccountCacheEntity

/**
 * The client's accounts kept in memory, with a list-level relevance flag and one per account.
 */
interface AccountsMemoryCache {

    fun isRelevant(): Boolean

    fun isRelevant(key: Long): Boolean

    fun setRelevant(isRelevant: Boolean)

    fun markAsIrrelevant(key: Long)

    fun markAsIrrelevant(accountName: String)

    fun getAccounts(): Result<List<AccountCacheEntity>>

    fun observeAccounts(): LiveData<List<AccountCacheEntity>>

    fun get(id: Long): Result<AccountCacheEntity>

    fun get(name: String): Result<AccountCacheEntity>

    fun save(accounts: List<AccountCacheEntity>)

    fun save(account: AccountCacheEntity)

    fun remove(key: Long)

    fun clear()
}
