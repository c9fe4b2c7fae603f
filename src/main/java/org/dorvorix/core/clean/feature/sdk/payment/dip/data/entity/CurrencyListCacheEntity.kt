/*
 * Wraps a non-null list of cached currencies.
 */
package org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity

data class CurrencyListCacheEntity(
    val currencies: List<CurrencyCacheEntity>
) {
    companion object {
        /**
         * As a data class, any instance whose list is empty equals EMPTY.
         */
        val EMPTY = CurrencyListCacheEntity(emptyList())
    }
}
