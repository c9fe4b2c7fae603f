/*
 * Cached currency with id, code and symbol; data-class equality lets any all-default value equal
 * EMPTY.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.cache

import org.dorvorix.base.extension.empty

data class CurrencyCacheEntity(
    val id: Long,
    val code: String,
    val symbol: String
) {

    companion object {
        val EMPTY = CurrencyCacheEntity(0, String.empty(), String.empty())
    }
}
