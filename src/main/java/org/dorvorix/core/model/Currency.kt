package org.dorvorix.core.model

import org.dorvorix.core.clean.feature.sdk.currency.domain.model.CurrencyCode

/**
 * The legacy currency model: built from its code, id and symbol set afterwards.
 */
class Currency(var code: String) {
    var id: Long = 0
    var symbol: String? = null

    /**
     * Takes the code, id and symbol of the known currency.
     */
    constructor(currencyCode: CurrencyCode) : this(currencyCode.value) {
        id = currencyCode.id
        symbol = currencyCode.symbol
    }

    val codeAsEnum: CurrencyCode
        get() = CurrencyCode.byCurrencyCode(code)

    /** The code, as the currency dropdowns show their items. */
    override fun toString(): String = code
}
