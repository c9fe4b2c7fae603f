package org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor

import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard
import org.dorvorix.core.clean.feature.sdk.gpay.domain.model.CardPayload

/**
 * The opaque payload the bank issues for pushing a card to Google Pay.
 */
abstract class GetCardTokenizationPayload : UseCase<CardPayload, GetCardTokenizationPayload.CardParams>() {

    data class CardParams(val card: PaymentCard)

    suspend operator fun invoke(card: PaymentCard) = invoke(CardParams(card))
}
