/*
 * Immutable value holder describing one payment type by name, bank, description and logo URL.
 */
package org.dorvorix.core.clean.feature.ui.topup.quickpay.model

data class PaymentTypePresentation(
    val name: String,
    val bankName: String,
    val description: String,
    val logoUrl: String
)
