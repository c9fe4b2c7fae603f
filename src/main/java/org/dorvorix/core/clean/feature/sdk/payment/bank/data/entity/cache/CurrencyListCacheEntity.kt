/*
 * Wraps the cached currency list; as a plain class, it matches EMPTY only by reference.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.cache

class CurrencyListCacheEntity(val entities: List<CurrencyCacheEntity>) {

    companion object {
        val EMPTY = CurrencyListCacheEntity(emptyList())
    }
}
