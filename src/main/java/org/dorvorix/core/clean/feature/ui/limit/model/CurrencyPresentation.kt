/*
 * Holds a currency code and display symbol; EMPTY is a placeholder built from String.empty()
 * values.
 */
package org.dorvorix.core.clean.feature.ui.limit.model

import org.dorvorix.base.extension.empty

class CurrencyPresentation(
    val code: String,
    val symbol: String
) {
    companion object {
        val EMPTY = CurrencyPresentation(
            code = String.empty(),
            symbol = String.empty()
        )
    }
}
