/*
 * Replaces an account's virtual card using the Base64 secret answer and an ePin, then records a
 * client action.
 */
package org.dorvorix.core.clean.feature.sdk.card.payment.domain.interactor

import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.clientengaging.sdk.domain.model.ClientEngaging
import org.dorvorix.core.clean.feature.sdk.card.payment.data.PaymentCardsRepository
import org.dorvorix.core.managers.SecretAnswerVerificationManager
import org.dorvorix.either.onRight

/**
 * clientEngaging is used only for the action after a successful replacement.
 */
class ReplaceVirtualCard(
        private val paymentCardsRepository: PaymentCardsRepository,
        private val clientEngaging: ClientEngaging
) : UseCase<UseCase.None, ReplaceVirtualCard.Params>() {

    /**
     * Holds only the account id and the ePin; the secret answer is not part of Params.
     */
    class Params(internal val accountId: Long, internal val ePin: String)

    /**
     * submitAction runs only when the replacement returns Right.
     */
    override suspend fun run(params: Params) = paymentCardsRepository.replaceVirtualCard(SecretAnswerVerificationManager.getSecretAnswerInBase64(), params.accountId, params.ePin)
            .onRight { clientEngaging.submitAction() }

    /**
     * Shortcut that builds Params from the two values.
     */
    suspend operator fun invoke(accountId: Long, ePin: String) = invoke(Params(accountId, ePin))
}
