/*
 * Use case that asks PaymentCardsRepository for the fee of opening a card of a given type on an
 * account.
 */
package org.dorvorix.core.clean.feature.sdk.card.payment.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.card.payment.data.PaymentCardsRepository
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.CardFee
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard
import org.dorvorix.either.Either

/**
 * Returns a CardFee, or the repository's failure unchanged.
 */
class LoadOpeningCardFee(private val paymentCardsRepository: PaymentCardsRepository) : UseCase<CardFee, LoadOpeningCardFee.Params>() {

    /**
     * cardType is a PaymentCard.Type; run passes on only its value string.
     */
    data class Params(val accountId: Long, val cardType: PaymentCard.Type)

    // The bank names the card type by its value, e.g. "CARD_TYPE_PLASTIC".
    override suspend fun run(params: Params): Either<Failure<*>, CardFee> =
            paymentCardsRepository.getOpeningCardFee(params.accountId, params.cardType.value)

    /**
     * Shortcut that builds Params from the two values.
     */
    suspend operator fun invoke(accountId: Long, cardType: PaymentCard.Type) = invoke(Params(accountId, cardType))
}
