/*
 * One Quick Pay bank choice, with all of its text fields non-null.
 */
package org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.model

data class PaymentType(
    val paymentType: String,
    val bankName: String,
    val logoUrl: String,
    val description: String
)
