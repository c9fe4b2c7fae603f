/*
 * Use case that loads a card's pictures, sending the secret answer in Base64 as PaymentCardsApi's
 * header requires.
 */
package org.dorvorix.core.clean.feature.sdk.card.payment.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.card.payment.data.PaymentCardsRepository
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.CardPictures
import org.dorvorix.core.managers.SecretAnswerVerificationManager
import org.dorvorix.either.Either

/**
 * Params is the card id; the secret answer is read at each run.
 */
class GetCardPictures(private val paymentCardsRepository: PaymentCardsRepository) : UseCase<CardPictures, Long>() {

    /**
     * SecretAnswerVerificationManager is called by name rather than injected, so tests cannot
     * replace it through the constructor.
     */
    override suspend fun run(params: Long): Either<Failure<*>, CardPictures> =
            paymentCardsRepository.getCardPictures(SecretAnswerVerificationManager.getSecretAnswerInBase64(), params)
}
