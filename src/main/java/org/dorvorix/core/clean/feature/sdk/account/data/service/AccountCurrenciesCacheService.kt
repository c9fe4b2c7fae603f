/*
 * Backs AccountCurrenciesCache with a SharedPreferencesCache. Each of the three calls forwards to
 * the storage under one fixed key and passes the config hash along, so checks, reads and writes
 * are all tied to the hash given with them.
 */
package org.dorvorix.core.clean.feature.sdk.account.data.service

import org.dorvorix.base.data.datasource.Result
import org.dorvorix.base.data.datasource.SharedPreferencesCache
import org.dorvorix.core.clean.feature.sdk.account.data.api.AccountCurrenciesCache
import org.dorvorix.core.clean.feature.sdk.account.data.entity.CurrencyListCacheEntity

/**
 * Keeps the currencies for new accounts on disk under one key, with the hash they came with.
 */
internal class AccountCurrenciesCacheService(
    private val storage: SharedPreferencesCache<CurrencyListCacheEntity>
) : AccountCurrenciesCache {

    override fun isRelevant(hash: String): Boolean = storage.isRelevant(CACHE_ITEM_KEY, hash)

    /**
     * The class literal tells the storage which type to give back for the stored entry.
     */
    override fun get(hash: String): Result<CurrencyListCacheEntity> =
        storage.get(CACHE_ITEM_KEY, CurrencyListCacheEntity::class.java, hash)

    override fun save(currencies: CurrencyListCacheEntity, hash: String) {
        storage.save(CACHE_ITEM_KEY, currencies, hash)
    }

    private companion object {
        /**
         * One key holds the whole currency list, so there is a single entry to check, read or
         * write.
         */
        const val CACHE_ITEM_KEY = "account_currencies"
    }
}
