/*
 * Gathers what a card payment carries: amount and fee with their currency codes, the recipient,
 * the checked card and the source account.
 */
package org.dorvorix.core.clean.feature.sdk.payment.card.domain.model

class PaymentDetails(
    val amount: Long,
    val currencyCode: String,
    val feeAmount: Long,
    val feeCurrencyCode: String,
    val recipient: Recipient,
    val recipientCard: Card.Checked,
    val sourceAccountId: Long
)
