/*
 * Describes a currency by id, code and symbol. Its factories fill in missing fields from the
 * CurrencyCode lookup, and EMPTY stands in for an absent currency.
 */
package org.dorvorix.core.clean.feature.sdk.currency.domain.model

import org.dorvorix.base.extension.empty

data class Currency(
    val id: Long,
    val code: String,
    val symbol: String
) {
    /**
     * Computed once at construction. A zero id, an empty code or an empty symbol each makes the
     * currency empty, so EMPTY itself is empty.
     */
    val isEmpty: Boolean =
        id == 0L || (code == String.empty() || symbol == String.empty())

    val codeEnum: CurrencyCode
        get() = CurrencyCode.byCurrencyCode(code)

    companion object {

        val EMPTY = Currency(0, String.empty(), String.empty())

        fun fromId(id: Long): Currency =
            CurrencyCode.byCurrencyId(id).run { Currency(id, value, symbol) }

        fun fromCode(code: String): Currency =
            CurrencyCode.byCurrencyCode(code).run { Currency(id, value, symbol) }

        // Missing code or symbol is taken from the currency with this id
        fun from(id: Long, code: String? = null, symbol: String? = null): Currency =
            CurrencyCode.byCurrencyId(id).run { Currency(id, code ?: value, symbol ?: this.symbol) }

        fun Currency?.orEmpty() = this ?: EMPTY
    }
}
