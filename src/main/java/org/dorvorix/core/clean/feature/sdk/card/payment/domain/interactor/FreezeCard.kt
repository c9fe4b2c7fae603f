/*
 * Use case that freezes one card through PaymentCardsRepository.
 */
package org.dorvorix.core.clean.feature.sdk.card.payment.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.card.payment.data.PaymentCardsRepository
import org.dorvorix.either.Either

class FreezeCard(private val paymentCardsRepository: PaymentCardsRepository) : UseCase<UseCase.None, FreezeCard.Params>() {

    /**
     * Both ids are needed, because the repository takes the account id as well as the card id.
     */
    data class Params(val accountId: Long, val cardId: Long)

    /**
     * The repository's result is returned unchanged.
     */
    override suspend fun run(params: Params): Either<Failure<*>, UseCase.None> =
            paymentCardsRepository.freezeCard(params.accountId, params.cardId)
}
