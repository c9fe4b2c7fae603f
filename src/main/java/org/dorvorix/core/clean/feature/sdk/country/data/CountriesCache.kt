/*
 * Declares a per-language cache of country lists: save stores a list with a hash, isRelevant
 * checks a hash for a language, and get returns the whole list or one country wrapped in Result.
 */
package org.dorvorix.core.clean.feature.sdk.country.data

import org.dorvorix.base.data.datasource.Result
import org.dorvorix.core.clean.feature.sdk.country.data.entity.CountryCacheEntity
import org.dorvorix.core.clean.feature.sdk.country.data.entity.CountryListCacheEntity

public interface CountriesCache {
  public fun save(
    langId: Long,
    countries: CountryListCacheEntity,
    hash: String,
  )

  public fun isRelevant(
    langId: Long,
    hash: String,
  ): Boolean

  public fun get(langId: Long): Result<CountryListCacheEntity>

  public fun get(
    langId: Long,
    id: Long,
  ): Result<CountryCacheEntity>
}
