/*
 * Maps card-transfer entities to domain models and back. Incoming entities are read with each null
 * replaced by 0, false or an empty string, so the domain models carry no nulls. The outgoing
 * payment entity is copied field by field from PaymentDetails with no defaults. The plus operator
 * joins a card with its checked transfer details.
 */
package org.dorvorix.core.clean.feature.sdk.payment.card.domain.converter

import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Amount
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.core.clean.feature.sdk.payment.card.data.entity.CardDetailsEntity
import org.dorvorix.core.clean.feature.sdk.payment.card.data.entity.CardEntity
import org.dorvorix.core.clean.feature.sdk.payment.card.data.entity.FeeEntity
import org.dorvorix.core.clean.feature.sdk.payment.card.data.entity.PaymentDetailsEntity
import org.dorvorix.core.clean.feature.sdk.payment.card.data.entity.RecipientCardsEntity
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.Card
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.CardTransferDetails
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.Fee
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.PaymentDetails
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.SavedCard

/**
 * A null dstAccountId becomes 0, and a null domestic flag becomes false.
 */
internal fun CardDetailsEntity.toCardDetails() = CardTransferDetails(
    destinationAccountId = dstAccountId ?: 0,
    isDomestic = domestic ?: false,
    fundsAvailabilityMessage = fundsAvailabilityMessage ?: ""
)

/**
 * Both flags must be true, so feeEnoughFunds true with accEnoughFunds null gives false.
 */
internal fun FeeEntity.toFee() = Fee(
    amount = Amount(feeAmount ?: 0, Currency.fromCode(feeCurrencyCode ?: "")),
    isEnoughFunds = (feeEnoughFunds ?: false) && (accEnoughFunds ?: false)
)

internal fun PaymentDetails.toPaymentDetailsEntity() = PaymentDetailsEntity(
    dstAccountId = recipientCard.id,
    dstAccountName = recipientCard.paymentName,
    feeAmount = feeAmount,
    feeCurrencyCode = feeCurrencyCode,
    recipientFirstName = recipient.firstName,
    recipientLastName = recipient.lastName,
    srcAccountId = sourceAccountId,
    trnAmount = amount,
    trnCurrencyCode = currencyCode
)

/**
 * A null list yields an empty list, and each card passes through toCard.
 */
internal fun RecipientCardsEntity.toCards() = cards?.map { it.toCard() } ?: emptyList()

internal fun CardEntity.toCard() = SavedCard(
    id = id ?: 0,
    name = name ?: "",
    maskedPan = maskedPan ?: ""
)

/**
 * card + details builds Card.Checked, keeping this card plus the details' account id, domestic
 * flag and message.
 */
internal operator fun Card.plus(details: CardTransferDetails) = Card.Checked(
    details.destinationAccountId,
    this,
    details.isDomestic,
    details.fundsAvailabilityMessage
)
