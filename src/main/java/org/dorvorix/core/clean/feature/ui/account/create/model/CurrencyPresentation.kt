/*
 * Holds a currency's id, code and symbol.
 */
package org.dorvorix.core.clean.feature.ui.account.create.model

import org.dorvorix.core.clean.feature.sdk.currency.domain.model.CurrencyCode

data class CurrencyPresentation(val id: Long, val code: String, val symbol: String) {
    /**
     * Looked up from code on every read, not stored.
     */
    val codeEnum: CurrencyCode
        get() = CurrencyCode.byCurrencyCode(code)
}
