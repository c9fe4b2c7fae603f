package org.dorvorix.core.clean.feature.sdk.country.data

import org.dorvorix.base.data.datasource.Result
import org.dorvorix.core.clean.feature.sdk.country.data.entity.TopCountryListCacheEntity

/**
 * Top countries cached per langId, each list with the hash it was saved under.
 */
interface TopCountriesStorageCache {

    fun isRelevant(langId: Long, hash: String): Boolean

    fun get(langId: Long): Result<TopCountryListCacheEntity>

    fun save(langId: Long, countries: TopCountryListCacheEntity, hash: String)
}
