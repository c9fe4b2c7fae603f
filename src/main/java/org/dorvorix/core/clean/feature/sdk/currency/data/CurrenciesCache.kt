/*
 * Contract for a per-language currency store: callers check isRelevant with a hash before trusting
 * get, and save stores a list together with the hash that later isRelevant calls compare against.
 */
package org.dorvorix.core.clean.feature.sdk.currency.data

import org.dorvorix.base.data.datasource.Result
import org.dorvorix.core.clean.feature.sdk.currency.data.entity.CurrencyCacheEntity
import org.dorvorix.core.clean.feature.sdk.currency.data.entity.CurrencyListCacheEntity

interface CurrenciesCache {

    fun isRelevant(langId: Long, hash: String): Boolean

    fun get(langId: Long): Result<CurrencyListCacheEntity>

    fun get(langId: Long, id: Long): Result<CurrencyCacheEntity>

    fun save(langId: Long, currencies: CurrencyListCacheEntity, hash: String)
}
