package org.dorvorix.core.clean.feature.sdk.account.data.api

import org.dorvorix.base.data.datasource.Result
import org.dorvorix.core.clean.feature.sdk.account.data.entity.OtherAccountCacheEntity

/**
 * Third-party cards (top-up sources) kept in memory, with one relevance flag for the list.
 */
interface OtherAccountsMemoryCache {

    fun isRelevant(): Boolean

    fun setRelevant(isRelevant: Boolean)

    fun getAccounts(): Result<List<OtherAccountCacheEntity>>

    fun save(accounts: List<OtherAccountCacheEntity>)

    fun clear()
}
