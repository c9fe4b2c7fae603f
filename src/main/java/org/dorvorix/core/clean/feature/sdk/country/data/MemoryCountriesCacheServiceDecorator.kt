/*
 * Keeps one language's country list in memory in front of another CountriesCache. isRelevant first
 * compares the caller's language and hash with those recorded by the last in-memory load. If they
 * differ, it asks the wrapped cache, and when that cache is relevant it copies the cache's list
 * into memory. Reads come only from memory, and saves go to memory first and then to the wrapped
 * cache.
 */
package org.dorvorix.core.clean.feature.sdk.country.data

import org.dorvorix.base.data.datasource.MemoryCache
import org.dorvorix.base.data.datasource.Result
import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.sdk.country.data.entity.CountryCacheEntity
import org.dorvorix.core.clean.feature.sdk.country.data.entity.CountryListCacheEntity

class MemoryCountriesCacheServiceDecorator(
    private val cache: MemoryCache<Long, CountryCacheEntity>,
    private val wrappedCache: CountriesCache
) : CountriesCache {

    /**
     * This field and savedHash record the language and hash of the list last loaded into memory,
     * and both are set together in saveToLocal.
     */
    private var appLanguageId: Long = 0

    private var savedHash: String = String.empty()

    override fun isRelevant(langId: Long, hash: String): Boolean {
        if (savedHash == hash && langId == appLanguageId) {
            return true
        }

        // For example, if memory was loaded for language 1 with hash h and the call asks for
        // language 2 with h, the fast path fails and the wrapped cache decides.
        val relevant = wrappedCache.isRelevant(langId, hash)
        if (relevant) {
            // Loads memory from the wrapped cache so later reads hit memory. If that read fails,
            // this is not relevant, so memory is not read for this language.
            val result = wrappedCache.get(langId)
            if (result.isSuccessful) {
                saveToLocal(langId, hash, result.value)
            }
            return result.isSuccessful
        }

        return relevant
    }

    /**
     * langId is not used here, because memory holds whatever list was last loaded, keyed by
     * country id.
     */
    override fun get(langId: Long): Result<CountryListCacheEntity> {
        val countries = cache.values
        return if (countries.isSuccessful) {
            Result.success(CountryListCacheEntity(countries.value))
        } else {
            Result.failure(countries.exception!!)
        }
    }

    override fun get(langId: Long, id: Long): Result<CountryCacheEntity> {
        return cache.get(id)
    }

    override fun save(langId: Long, countries: CountryListCacheEntity, hash: String) {
        saveToLocal(langId, hash, countries)
        wrappedCache.save(langId, countries, hash)
    }

    private fun saveToLocal(languageId: Long, hash: String, countries: CountryListCacheEntity) {
        this.appLanguageId = languageId
        this.savedHash = hash

        cache.save(countries.countries) { it.id }
    }
}
