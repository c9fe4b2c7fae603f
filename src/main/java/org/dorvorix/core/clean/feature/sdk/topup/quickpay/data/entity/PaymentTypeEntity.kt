/*
 * One raw item of the getPaymentTypes answer. Any of its fields may be missing.
 */
package org.dorvorix.core.clean.feature.sdk.topup.quickpay.data.entity

data class PaymentTypeEntity(
    val paymentType: String?,
    val nameOfBank: String?,
    val iconURL: String?,
    val description: String?
)
