/*
 * Holds an optional amount with its currency and renders it as text; when the value or the symbol
 * is null, it counts as empty and prints as String.empty(), while currencyId and currencyCode
 * affect neither.
 */
package org.dorvorix.core.clean.feature.ui.notification.list.model

import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.base.extension.coinsToString

data class AmountPresentation(
    val value: Long?,
    val currencyId: Long?,
    val currencySymbol: String?,
    val currencyCode: String?
) {

    val isEmpty: Boolean
        get() = value == null || currencySymbol == null

    override fun toString(): String {
        return when {
            value == null -> String.empty()
            currencySymbol == null -> String.empty()
            else -> "$currencySymbol ${value.coinsToString()}"
        }
    }

    companion object {
        /**
         * Every field is null, so isEmpty is true for this instance.
         */
        val EMPTY = AmountPresentation(
            value = null,
            currencyId = null,
            currencySymbol = null,
            currencyCode = null
        )
    }
}
