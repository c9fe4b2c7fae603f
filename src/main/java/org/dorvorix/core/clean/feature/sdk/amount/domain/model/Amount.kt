/*
 * Pairs a nullable value with a nullable currency and renders them as symbol, a space, then the
 * coinsToString text.
 */
package org.dorvorix.core.clean.feature.sdk.amount.domain.model

import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.base.extension.coinsToString
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency

data class Amount(
    val value: Long?,
    val currency: Currency?
) {

    fun isEmpty() = value == null || currency == null || currency.isEmpty

    override fun toString(): String {
        // A missing value, a missing currency or an empty symbol all yield an empty string, so
        // EMPTY prints as empty.
        return if (value == null) String.empty() else {
            if (currency == null || currency.symbol.isEmpty()) String.empty()
            else {
                currency.symbol + " " + value!!.coinsToString()
            }
        }
    }

    companion object {
        val EMPTY = Amount(null, null)
    }
}
