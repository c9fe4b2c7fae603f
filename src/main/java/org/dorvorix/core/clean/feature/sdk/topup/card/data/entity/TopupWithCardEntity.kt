package org.dorvorix.core.clean.feature.sdk.topup.card.data.entity

/**
 * Request body of topupWithNewCard: the top-up with the details of a card not saved yet.
 */
data class TopupWithCardEntity(
    val accountId: Long?,
    val amount: Long?,
    val currencyCode: String?,
    val note: String?,
    val feeAmount: Long?,
    val feeCurrencyCode: String?,
    val cardName: String?,
    val cardCVV: String?,
    val cardNumber: String?,
    val cardExpirationDate: String?
)
