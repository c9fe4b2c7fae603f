/*
 * Memory layer in front of another currency cache. Reads come only from the in-memory store, and
 * the wrapped cache is used only to check relevance, to refill memory and to receive saves. The
 * remembered language and hash describe what memory holds, so get returns the expected language
 * only after isRelevant succeeded or save ran for it.
 */
package org.dorvorix.core.clean.feature.sdk.currency.data

import org.dorvorix.base.data.datasource.MemoryCache
import org.dorvorix.base.data.datasource.Result
import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.sdk.currency.data.entity.CurrencyCacheEntity
import org.dorvorix.core.clean.feature.sdk.currency.data.entity.CurrencyListCacheEntity

/**
 * Keeps all currencies in RAM
 */
internal class MemoryCurrenciesCacheServiceDecorator(
    private val cache: MemoryCache<Long, CurrencyCacheEntity>,
    private val wrappedCache: CurrenciesCache,
) : CurrenciesCache {

    // Hash and language of the currencies currently held in memory
    private var savedHash = String.empty()
    private var appLanguageId = 0L

    override fun isRelevant(langId: Long, hash: String): Boolean {
        // The remembered pair is checked first. On a miss, a relevant wrapped cache is read and
        // copied into memory, so later checks for the same pair stay in memory.
        return appLanguageId == langId && savedHash == hash || when {
            wrappedCache.isRelevant(langId, hash) -> {
                val result = wrappedCache.get(langId)
                if (result.isSuccessful) {
                    saveToLocal(langId, hash, result.value)
                }

                // Relevant only if the wrapped read succeeded, so memory now holds this language.
                result.isSuccessful
            }
            else -> false
        }
    }

    /**
     * langId is ignored: the method returns every value in memory, which belong to whichever
     * language was loaded last.
     */
    override fun get(langId: Long): Result<CurrencyListCacheEntity> {
        val values = cache.values
        return if (values.isSuccessful) {
            Result.success(CurrencyListCacheEntity(values.value))
        } else {
            Result.failure(values.exception!!)
        }
    }

    override fun get(langId: Long, id: Long): Result<CurrencyCacheEntity> {
        return cache[id]
    }

    override fun save(langId: Long, currencies: CurrencyListCacheEntity, hash: String) {
        // Memory is written before delegating, so both layers hold the same list and hash.
        saveToLocal(langId, hash, currencies)
        wrappedCache.save(langId, currencies, hash)
    }

    private fun saveToLocal(languageId: Long, hash: String, entity: CurrencyListCacheEntity) {
        appLanguageId = languageId
        savedHash = hash
        // Each currency is stored under its id, which is the key get(langId, id) uses for lookup.
        cache.save(entity.currencies) { it.id }
    }
}
