/*
 * Keeps an in-memory copy of the bank transfer currency list in front of another
 * BankTransferCurrenciesCache and remembers the hash of that copy. isRelevant checks the
 * remembered hash, then the wrapped cache, copying its list into memory on success. Reads use
 * memory only; save writes memory, then the wrapped cache.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.data.service

import org.dorvorix.base.data.datasource.MemoryCache
import org.dorvorix.base.data.datasource.Result
import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.api.BankTransferCurrenciesCache
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.cache.CurrencyCacheEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.cache.CurrencyListCacheEntity

class MemoryBankTransferCurrenciesCacheDecorator internal constructor(
    private val cache: MemoryCache<Long, CurrencyCacheEntity>,
    private val wrappedCache: BankTransferCurrenciesCache,
) : BankTransferCurrenciesCache {

    /**
     * Hash of the list now in memory; only saveToLocal changes it, so a failed refresh leaves the
     * previous value.
     */
    private var savedHash: String = String.empty()

    override fun isRelevant(hash: String): Boolean {
        if (savedHash == hash) return true
        if (!wrappedCache.isRelevant(hash)) return false
        // Fill the memory cache from the wrapped cache when the hash is still valid there
        wrappedCache.get().apply {
            if (isSuccessful) saveToLocal(hash, value)
            else return false
        }

        // False when the wrapped read fails, so the caller fetches the list again; savedHash keeps
        // its old value.
        return true
    }

    /**
     * Reads only the memory cache, never the wrapped one, so it returns the list loaded by an
     * earlier isRelevant or save.
     */
    override fun get(): Result<CurrencyListCacheEntity> {
        return cache.values.run {
            if (isSuccessful)
                Result.success(
                    CurrencyListCacheEntity(value)
                )
            else
                Result.failure(exception!!)
        }
    }

    override fun get(id: Long): Result<CurrencyCacheEntity> {
        return cache.get(id)
    }

    override fun save(currencies: CurrencyListCacheEntity, hash: String) {
        saveToLocal(hash, currencies)
        wrappedCache.save(currencies, hash)
    }

    private fun saveToLocal(hash: String, currencies: CurrencyListCacheEntity) {
        this.savedHash = hash
        // Keys each entity by its id, which get(id) relies on.
        cache.save(currencies.entities) {
            it.id
        }
    }
}
