/*
 * Keeps accounts in a MemoryCache keyed by account id, alongside a list-wide relevance flag held
 * in this object. A bulk save fills the cache and raises the flag, while clear and every per-key
 * invalidation lower it; single saves leave it untouched. Lookups by name scan the cached values
 * for the first entry with that name and then go through the id-based methods.
 */
package org.dorvorix.core.clean.feature.sdk.account.data.service

import androidx.lifecycle.LiveData
import org.dorvorix.base.data.datasource.MemoryCache
import org.dorvorix.base.data.datasource.Result
import org.dorvorix.base.data.exception.DataNotFoundException
import org.dorvorix.core.clean.feature.sdk.account.data.api.AccountsMemoryCache
import org.dorvorix.core.clean.feature.sdk.account.data.entity.AccountCacheEntity

internal class AccountsMemoryCacheService(
    private val accountsCache: MemoryCache<Long, AccountCacheEntity>

) : AccountsMemoryCache {

    /**
     * Changed only through setRelevant: true after a bulk save, false after clear or any
     * markAsIrrelevant call.
     */
    private var relevant = false

    override fun isRelevant(): Boolean = relevant

    override fun isRelevant(key: Long): Boolean {
        // A missing or failed entry counts as not relevant.
        return accountsCache.get(key).valueOrNull
            ?.isRelevant
            ?: false
    }

    override fun setRelevant(isRelevant: Boolean) {
        this.relevant = isRelevant
    }

    override fun markAsIrrelevant(key: Long) {
        accountsCache.get(key)
            .valueOrNull
            ?.isRelevant = false
        // Runs even when the key is absent, so invalidating an unknown id still marks the whole
        // list stale.
        setRelevant(false)
    }

    override fun markAsIrrelevant(accountName: String) {
        // Stops without effect when the cached list is unavailable or no account has this name.
        val id = accountsCache.values
            .takeIf { it.isSuccessful }
            ?.value
            ?.find { it.name == accountName }
            ?.id
            ?: return

        markAsIrrelevant(id)
    }

    override fun getAccounts(): Result<List<AccountCacheEntity>> = accountsCache.values

    override fun observeAccounts(): LiveData<List<AccountCacheEntity>> = accountsCache.valuesLiveData

    override fun get(id: Long): Result<AccountCacheEntity> = accountsCache.get(id)

    override fun get(name: String): Result<AccountCacheEntity> {
        val id = accountsCache.values
            .takeIf { it.isSuccessful }
            ?.value
            ?.find { it.name == name }
            ?.id

        return if (id == null) {
            Result.failure(DataNotFoundException(message = "Entity with key:$id not found"))
        }
        else {
            accountsCache.get(id)
        }
    }

    override fun save(accounts: List<AccountCacheEntity>) {
        accountsCache.save(
            entities = accounts.filter { it.id != 0L },
            keyProvider = { it.id }
        )

        setRelevant(true)
    }

    override fun save(account: AccountCacheEntity) {
        if (account.id != 0L)
            accountsCache.save(
                key = account.id,
                entity = account
            )
    }

    override fun remove(key: Long) {
        accountsCache.remove(key)
    }

    override fun clear() {
        accountsCache.clear()

        setRelevant(false)
    }
}
