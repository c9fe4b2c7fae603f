package org.dorvorix.core.clean.feature.sdk.account.data.api

import org.dorvorix.base.data.datasource.Result
import org.dorvorix.core.clean.feature.sdk.account.data.entity.CurrencyListCacheEntity

/**
 * Currencies a new account can be opened in, stored with the hash the client config gave them.
 */
interface AccountCurrenciesCache {

    fun isRelevant(hash: String): Boolean

    fun get(hash: String): Result<CurrencyListCacheEntity>

    fun save(currencies: CurrencyListCacheEntity, hash: String)
}
