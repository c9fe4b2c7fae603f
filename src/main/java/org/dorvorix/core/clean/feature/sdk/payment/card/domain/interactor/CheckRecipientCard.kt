/*
 * Checks a recipient card against the repository for a given currency and merges the returned
 * transfer details into the card. An empty card passes through, and every other card has its PAN
 * prepared first. The card's subtype decides which identifier is sent. Any failure is reported as
 * RecipientCheckFailed.
 */
package org.dorvorix.core.clean.feature.sdk.payment.card.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.payment.card.data.CardTransferRepository
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.converter.plus
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.failure.CardTransferFailure
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.Card
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.CardTransferDetails
import org.dorvorix.either.Either
import org.dorvorix.either.success
import org.dorvorix.paymentcard.domain.interactor.PreparePan

class CheckRecipientCard internal constructor(
    private val cardTransferRepository: CardTransferRepository,
    private val preparePan: PreparePan
) : UseCase<Card, CheckRecipientCard.Params>() {

    override suspend fun run(params: Params): Either<Failure<*>, Card> {
        // An empty card is returned as it is, with no PAN preparation and no repository call.
        if (params.card is Card.Empty) return params.card.success()
        var card: Card = params.card
        val currencyCode = params.currencyCode
        // PAN preparation runs before the branch for every non-empty card, including saved ones.
        val pan = preparePan(card.pan).getOrReturn()
        // A saved card is checked by id only, an unchecked card by PAN only, and a checked card by
        // both. The plus operator combines the card with the returned details. Any other subtype
        // is returned unchanged.
        card = when (card) {
            is Card.Saved -> card + checkCard(currencyCode, cardId = card.id)
            is Card.Unchecked -> card + checkCard(currencyCode, pan = pan)
            is Card.Checked -> card + checkCard(currencyCode, card.id, pan)
            else -> card
        }
        return card.success()
    }

    /**
     * Wraps any failure from this use case with its cause and location, so callers see a
     * recipient-check failure.
     */
    override fun wrapFailure(causedBy: Failure<*>?, at: StackTraceElement?): Failure<*> =
        CardTransferFailure.RecipientCheckFailed(causedBy, at)

    suspend operator fun invoke(card: Card, currencyCode: String): Either<Failure<*>, Card> =
        invoke(Params(card, currencyCode))

    /**
     * A null id or PAN is passed on as null, so each caller supplies only the identifier its card
     * type has.
     */
    private fun checkCard(currencyCode: String, cardId: Long? = null, pan: String? = null): CardTransferDetails {
        return cardTransferRepository.checkCard(id = cardId, pan = pan, currencyCode = currencyCode)
            .getOrReturn()
    }

    class Params(val card: Card, val currencyCode: String)
}
