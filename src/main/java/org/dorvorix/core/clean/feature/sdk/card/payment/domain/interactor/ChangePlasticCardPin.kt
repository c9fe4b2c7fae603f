/*
 * Changes the PIN of an account's plastic card after checking that the given card id matches the
 * plastic card of the loaded account. The account lookup and the PIN change are chained through
 * flatMap, so a failure from getAccount is returned without calling the card repository.
 */
package org.dorvorix.core.clean.feature.sdk.card.payment.domain.interactor

import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.clean.feature.sdk.card.payment.data.PaymentCardsRepository
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.failure.PaymentCardFailure
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard
import org.dorvorix.core.managers.SecretAnswerVerificationManager
import org.dorvorix.either.Either
import org.dorvorix.either.flatMap

class ChangePlasticCardPin(
        private val paymentCardsRepository: PaymentCardsRepository,
        private val accountsRepository: AccountsRepository
) : UseCase<UseCase.None, ChangePlasticCardPin.Params>() {

    data class Params(val accountId: Long, val cardId: Long, val pin: String)

    // The card id must belong to the account's plastic card, otherwise the change is rejected
    override suspend fun run(params: Params) = accountsRepository.getAccount(params.accountId, force = false)
            .flatMap {
                /**
                 * cardId serves only this check; the repository receives accountId and pin, and a
                 * mismatch always reports expected PLASTIC, actual VIRTUAL.
                 */
                if (it.plasticCard.id == params.cardId) {
                    paymentCardsRepository.changePlasticCardPin(secretAnswer = SecretAnswerVerificationManager.getSecretAnswerInBase64(), accountId = params.accountId, pin = params.pin)
                } else Either.Left(PaymentCardFailure.WrongCardType(PaymentCard.Type.PLASTIC, PaymentCard.Type.VIRTUAL))
            }

    /**
     * Shorthand that builds Params from the three values and delegates to the UseCase invoke
     * taking Params.
     */
    suspend operator fun invoke(accountId: Long, cardId: Long, pin: String) = invoke(Params(accountId, cardId, pin))
}
