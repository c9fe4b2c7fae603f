/*
 * Removes a card from Google Pay. It looks up the account's token references, picks the card
 * matching the requested card type, and asks the repository to delete that token by its reference
 * id and service provider.
 */
package org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.actual

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.gpay.data.GPayGoogleRepository
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.DeleteCardFromGPay
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.GetAccountTokenReferences
import org.dorvorix.core.clean.feature.sdk.gpay.domain.model.GPayCardParams
import org.dorvorix.either.Either

internal class ActualDeleteCardFromGPay(
    private val gPayGoogleRepository: GPayGoogleRepository,
    private val getAccountTokenReferences: GetAccountTokenReferences,
) : DeleteCardFromGPay() {
    /**
     * Thrown, not returned as a Failure, when the account has no usable card of the requested
     * type; the message is the type name.
     */
    data class WrongCardTypeException(val cardType: String) :
        RuntimeException(cardType)

    override suspend fun run(params: GPayCardParams): Either<Failure<*>, UseCase.None> =
        getAccountTokenReferences(params.accountId).getOrReturn().run {
            (get(params.cardType) ?: throw WrongCardTypeException(params.cardType.name))
        }.let { card ->
            gPayGoogleRepository.deleteCard(params.activity, card.tokenReferenceId, card.tokenServiceProvider)
        }
}
