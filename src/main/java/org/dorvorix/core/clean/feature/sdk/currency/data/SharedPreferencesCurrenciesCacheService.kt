/*
 * Disk-backed currency cache that keeps one currency list per language in a SharedPreferencesCache
 * entry keyed by the language id. Relevance checks, reads and writes all go straight to that
 * entry. Single-currency lookups load the whole list and search it.
 */
package org.dorvorix.core.clean.feature.sdk.currency.data

import org.dorvorix.base.data.datasource.Result
import org.dorvorix.base.data.datasource.SharedPreferencesCache
import org.dorvorix.base.data.exception.DataNotFoundException
import org.dorvorix.core.clean.feature.sdk.currency.data.entity.CurrencyCacheEntity
import org.dorvorix.core.clean.feature.sdk.currency.data.entity.CurrencyListCacheEntity

/**
 * Keeps all currencies in a disk storage using Shared Preferences.
 */
internal class SharedPreferencesCurrenciesCacheService(
    private val currenciesCache: SharedPreferencesCache<CurrencyListCacheEntity>,
) : CurrenciesCache {

    override fun isRelevant(langId: Long, hash: String): Boolean {
        return currenciesCache.isRelevant(keyOf(langId), hash)
    }

    override fun get(langId: Long): Result<CurrencyListCacheEntity> {
        return currenciesCache.get(keyOf(langId), CurrencyListCacheEntity::class.java)
    }

    /**
     * Returns the first currency in the language's list whose id matches. A failed read passes its
     * exception through, and an id that is not in the list becomes a DataNotFoundException.
     */
    override fun get(langId: Long, id: Long): Result<CurrencyCacheEntity> {
        val result = get(langId)
        return if (result.isSuccessful) {
            result.value.currencies.firstOrNull { it.id == id }
                ?.let { Result.success(it) }
                ?: Result.failure(DataNotFoundException(message = "Currency with key:$id not found"))
        } else {
            Result.failure(result.exception!!)
        }
    }

    override fun save(langId: Long, currencies: CurrencyListCacheEntity, hash: String) {
        currenciesCache.save(keyOf(langId), currencies, hash)
    }

    /**
     * For example, langId 3 gives the key lang_id_3, so each language has its own entry and hash.
     */
    private fun keyOf(langId: Long) = CACHE_ITEM_KEY.format(langId)

    private companion object {
        const val CACHE_ITEM_KEY = "lang_id_%d"
    }
}
