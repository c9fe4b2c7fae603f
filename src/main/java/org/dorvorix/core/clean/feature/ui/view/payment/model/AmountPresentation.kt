/*
 * Holds a whole-number amount value paired with a currency symbol string.
 */
package org.dorvorix.core.clean.feature.ui.view.payment.model

data class AmountPresentation(
    val value: Long,
    val currencySymbol: String
)
