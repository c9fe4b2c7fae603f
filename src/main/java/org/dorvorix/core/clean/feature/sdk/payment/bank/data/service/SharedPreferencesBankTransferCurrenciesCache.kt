/*
 * Persists the currency list as a single SharedPreferencesCache entry under a fixed key, together
 * with the hash given to save, which isRelevant compares against; get(id) is served from a full
 * read of that entry.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.data.service

import org.dorvorix.base.data.datasource.Result
import org.dorvorix.base.data.datasource.SharedPreferencesCache
import org.dorvorix.base.data.exception.DataNotFoundException
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.api.BankTransferCurrenciesCache
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.cache.CurrencyCacheEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.cache.CurrencyListCacheEntity

class SharedPreferencesBankTransferCurrenciesCache(
    private val cache: SharedPreferencesCache<CurrencyListCacheEntity>
) : BankTransferCurrenciesCache {

    override fun isRelevant(hash: String): Boolean {
        return cache.isRelevant(key = KEY, hash = hash)
    }

    override fun get(): Result<CurrencyListCacheEntity> {
        return cache.get(KEY, CurrencyListCacheEntity::class.java)
    }

    /**
     * Deserialises the whole list on every call and returns the first currency whose id matches;
     * an absent id yields DataNotFoundException, while a failed read forwards its own exception.
     */
    override fun get(id: Long): Result<CurrencyCacheEntity> {
        return this.get().run {
            if (isSuccessful) value.entities
                .firstOrNull { it.id == id }
                ?.let { currency -> Result.success(currency) }
                ?: Result.failure(DataNotFoundException("Currency with key:$id not found"))
            else Result.failure(exception!!)
        }
    }

    override fun save(currencies: CurrencyListCacheEntity, hash: String) {
        cache.save(key = KEY, entity = currencies, hash = hash)
    }

    companion object {
        /**
         * Changing it leaves lists stored under the old key unread.
         */
        private const val KEY = "key_currencies_transfer_bank"
    }
}
