/*
 * Holds one cached currency's id, code and symbol, all non-null.
 */
package org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity

import org.dorvorix.base.extension.empty

data class CurrencyCacheEntity(
    val id: Long,
    val code: String,
    val symbol: String
) {
    companion object {
        /**
         * Because no field accepts null, EMPTY uses id 0 and String.empty() instead.
         */
        val EMPTY = CurrencyCacheEntity(
            id = 0,
            code = String.empty(),
            symbol = String.empty()
        )
    }
}
