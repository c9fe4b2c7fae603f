/*
 * Flat nullable payment record that toPaymentDetailsEntity fills from PaymentDetails, taking
 * destination id and name from the recipient card.
 */
package org.dorvorix.core.clean.feature.sdk.payment.card.data.entity

internal class PaymentDetailsEntity(

    val dstAccountId: Long?,

    val dstAccountName: String?,

    val feeAmount: Long?,

    val feeCurrencyCode: String?,

    val recipientFirstName: String?,

    val recipientLastName: String?,

    val srcAccountId: Long?,

    val trnAmount: Long?,

    val trnCurrencyCode: String?
)
