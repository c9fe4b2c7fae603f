/*
 * Reads and writes one country list per language id through a shared-preferences cache, under a
 * key built from that id. save stores the list together with a hash, and isRelevant passes a hash
 * to the cache for comparison. The single-country get sits on top of the list get.
 */
package org.dorvorix.core.clean.feature.sdk.country.data

import org.dorvorix.base.data.datasource.Result
import org.dorvorix.base.data.datasource.SharedPreferencesCache
import org.dorvorix.base.data.exception.DataNotFoundException
import org.dorvorix.core.clean.feature.sdk.country.data.entity.CountryCacheEntity
import org.dorvorix.core.clean.feature.sdk.country.data.entity.CountryListCacheEntity

internal class SharedPreferencesCountriesCacheService(
    private val cache: SharedPreferencesCache<CountryListCacheEntity>
) : CountriesCache {
    companion object {
        /**
         * Pattern used by keyOf; a langId of 7 becomes "lang_id_7".
         */
        private const val CACHE_ITEM_KEY = "lang_id_%d"
    }

    override fun isRelevant(langId: Long, hash: String): Boolean {
        return cache.isRelevant(keyOf(langId), hash)
    }

    override fun get(langId: Long): Result<CountryListCacheEntity> {
        return cache.get(keyOf(langId), CountryListCacheEntity::class.java)
    }

    override fun get(langId: Long, id: Long): Result<CountryCacheEntity> {
        get(langId).apply {
            if (isSuccessful) {
                // If several entries share the id, the first one in list order is returned.
                val country = value.countries.firstOrNull { it.id == id }
                // An id that is absent from a loaded list becomes a DataNotFoundException failure,
                // not a null success.
                return if (country == null) Result.failure(DataNotFoundException("Country with key:$id not found"))
                else Result.success(country)
            }
            // A failure from reading the list is passed on with its own exception.
            return Result.failure(exception!!)
        }
    }

    override fun save(langId: Long, countries: CountryListCacheEntity, hash: String) {
        cache.save(keyOf(langId), countries, hash)
    }

    private fun keyOf(langId: Long): String {
        return String.format(CACHE_ITEM_KEY, langId)
    }

}
