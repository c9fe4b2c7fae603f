/*
 * Contract for a cache of the Dip currency list keyed by a hash, with get returning a Result and
 * isRelevant checked per hash.
 */
package org.dorvorix.core.clean.feature.sdk.payment.dip.data.api

import org.dorvorix.base.data.datasource.Result
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.CurrencyListCacheEntity

interface DipTransferCurrenciesCache {

  fun get(hash: String): Result<CurrencyListCacheEntity>
  fun save(currencies: CurrencyListCacheEntity, hash: String)
  fun isRelevant(hash: String): Boolean
}
