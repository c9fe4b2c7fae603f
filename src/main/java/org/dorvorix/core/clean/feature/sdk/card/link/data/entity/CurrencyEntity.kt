/*
 * A currency with an id, code, name and nullable symbol, plus a ready-made empty instance.
 */
package org.dorvorix.core.clean.feature.sdk.card.link.data.entity

import org.dorvorix.base.extension.empty

data class CurrencyEntity(
    val id: Long,
    val code: String,
    val name: String,
    val symbol: String?
) {

    companion object {
        /**
         * Sets id to 0 and fills all three string fields, symbol included, from String.empty().
         */
        val EMPTY = CurrencyEntity(
            id = 0,
            code = String.empty(),
            name = String.empty(),
            symbol = String.empty()
        )
    }
}
