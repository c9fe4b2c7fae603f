/*
 * Keeps one ranked top-country list per language id in a shared-preferences cache. It builds keys
 * the same way as the full country list service and stores a hash with each list. isRelevant
 * checks that hash, and get reads the list back by its class.
 */
package org.dorvorix.core.clean.feature.sdk.country.data

import org.dorvorix.base.data.datasource.Result
import org.dorvorix.base.data.datasource.SharedPreferencesCache
import org.dorvorix.core.clean.feature.sdk.country.data.entity.TopCountryListCacheEntity

internal class TopCountriesStorageCacheService(
    private val cache: SharedPreferencesCache<TopCountryListCacheEntity>
) : TopCountriesStorageCache {
    companion object {
        private const val CACHE_ITEM_KEY = "lang_id_%d"
    }

    override fun isRelevant(langId: Long, hash: String): Boolean {
        return cache.isRelevant(keyOf(langId), hash)
    }

    override fun get(langId: Long): Result<TopCountryListCacheEntity> {
        return cache.get(keyOf(langId), TopCountryListCacheEntity::class.java)
    }

    override fun save(langId: Long, countries: TopCountryListCacheEntity, hash: String) {
        cache.save(keyOf(langId), countries, hash)
    }

    /**
     * Turns a langId of 3 into "lang_id_3", the only key form this service reads or writes.
     */
    private fun keyOf(langId: Long): String {
        return String.format(CACHE_ITEM_KEY, langId)
    }

}
