/*
 * Parcelable money amount whose fields may each be null, with an emptiness check and a display
 * string.
 */
package org.dorvorix.core.clean.feature.ui.transaction.list.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.base.extension.coinsToString

@Parcelize
data class AmountPresentation(
    val value: Long?,
    val currencyId: Long?,
    val currencySymbol: String?,
    val currencyCode: String?
): Parcelable{
    fun isEmpty(): Boolean {
        return value == null || currencySymbol == null || currencyId == null || currencyCode == null
    }

    /**
     * Needs only value and symbol, so an amount that isEmpty reports as empty can still print, for
     * example one with a null currencyCode.
     */
    override fun toString(): String {
        return when {
            value == null -> String.empty()
            currencySymbol == null -> String.empty()
            else -> currencySymbol + " " + value.coinsToString()
        }
    }
}
