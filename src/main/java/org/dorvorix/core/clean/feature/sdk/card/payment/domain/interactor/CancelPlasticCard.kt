/*
 * Cancels a plastic card by passing the Base64 secret answer, read from
 * SecretAnswerVerificationManager each time run executes, and the Long parameter unchanged to the
 * repository, returning its Either result as is.
 */
package org.dorvorix.core.clean.feature.sdk.card.payment.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.card.payment.data.PaymentCardsRepository
import org.dorvorix.core.managers.SecretAnswerVerificationManager
import org.dorvorix.either.Either

class CancelPlasticCard(private val paymentCardsRepository: PaymentCardsRepository) : UseCase<UseCase.None, Long>() {

    override suspend fun run(params: Long): Either<Failure<*>, UseCase.None> =
            paymentCardsRepository.cancelPlasticCard(SecretAnswerVerificationManager.getSecretAnswerInBase64(), params)
}
