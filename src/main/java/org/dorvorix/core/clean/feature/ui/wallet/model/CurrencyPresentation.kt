/*
 * Pairs a currency code with the drawable resource used as its icon.
 */
package org.dorvorix.core.clean.feature.ui.wallet.model

import androidx.annotation.DrawableRes

data class CurrencyPresentation(
    val code: String,
    @DrawableRes val icon: Int
)
