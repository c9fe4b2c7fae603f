/*
 * Use case that unfreezes one card through PaymentCardsRepository, the reverse of FreezeCard.
 */
package org.dorvorix.core.clean.feature.sdk.card.payment.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.card.payment.data.PaymentCardsRepository
import org.dorvorix.either.Either

class UnfreezeCard(private val paymentCardsRepository: PaymentCardsRepository) : UseCase<UseCase.None, UnfreezeCard.Params>() {

    /**
     * Takes the same account and card ids as FreezeCard.
     */
    data class Params(val accountId: Long, val cardId: Long)

    /**
     * The repository's result is returned unchanged.
     */
    override suspend fun run(params: Params): Either<Failure<*>, UseCase.None> =
            paymentCardsRepository.unfreezeCard(params.accountId, params.cardId)
}
