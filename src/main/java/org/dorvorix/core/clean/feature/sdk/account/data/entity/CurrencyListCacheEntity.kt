/*
 * Wraps a cached currency list that may be null; EMPTY holds an empty, non-null list.
 */
package org.dorvorix.core.clean.feature.sdk.account.data.entity

data class CurrencyListCacheEntity(
    val currencies: List<CurrencyCacheEntity>?
) {
    companion object {
        val EMPTY = CurrencyListCacheEntity(
            currencies = emptyList()
        )
    }
}
