/*
 * Holds third-party card accounts in a MemoryCache keyed by id, with a relevance flag kept beside
 * it. save stores the list and sets the flag, and clear empties the cache and resets it.
 * getAccounts returns the values whatever the flag says, so the flag alone tells whether they are
 * current.
 */
package org.dorvorix.core.clean.feature.sdk.account.data.service

import org.dorvorix.base.data.datasource.MemoryCache
import org.dorvorix.base.data.datasource.Result
import org.dorvorix.core.clean.feature.sdk.account.data.api.OtherAccountsMemoryCache
import org.dorvorix.core.clean.feature.sdk.account.data.entity.OtherAccountCacheEntity

internal class OtherAccountsMemoryCacheService(
    private val cache: MemoryCache<Long, OtherAccountCacheEntity>
) : OtherAccountsMemoryCache {

    /**
     * Only a save of the whole list makes it relevant; clear makes it stale again.
     */
    private var relevant = false

    override fun isRelevant(): Boolean = relevant

    override fun setRelevant(isRelevant: Boolean) {
        relevant = isRelevant
    }

    override fun getAccounts(): Result<List<OtherAccountCacheEntity>> = cache.values

    override fun save(accounts: List<OtherAccountCacheEntity>) {
        // Each entry is keyed by its own id.
        cache.save(accounts) { it.id }
        setRelevant(true)
    }

    override fun clear() {
        cache.clear()
        setRelevant(false)
    }
}
