/*
 * Immutable value pairing a currency's id, code and symbol with its icon drawable; Empty is a
 * placeholder with id 0, blank code and symbol, and the generic currency icon.
 */
package org.dorvorix.core.clean.feature.ui.view.amount.model

import androidx.annotation.DrawableRes
import org.dorvorix.base.extension.empty
import org.dorvorix.core.R

data class Currency(
    val id: Long,
    val code: String,
    val symbol: String,
    @DrawableRes val iconRes: Int
) {

    companion object {

        val Empty = Currency(
            id = 0L,
            code = String.empty(),
            symbol = String.empty(),
            iconRes = R.drawable.ic_currency_other
        )

    }

}
