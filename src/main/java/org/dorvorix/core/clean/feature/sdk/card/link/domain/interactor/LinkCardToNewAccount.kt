/*
 * Use case that links a card to a new account named by the caller, passing the card token, account
 * name and both PIN values to the repository.
 */
package org.dorvorix.core.clean.feature.sdk.card.link.domain.interactor

import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.card.link.data.LinkCardRepository
import org.dorvorix.core.clean.feature.sdk.card.link.domain.event.LinkCardEvent
import org.dorvorix.either.Either

class LinkCardToNewAccount(private val linkCardRepository: LinkCardRepository) :
    UseCase<LinkCardEvent.LinkSuccess, LinkCardToNewAccount.Params>() {

    data class Params(
        val cardToken: String,
        val accountName: String,
        val pin: String,
        val ePin: String
    )

    /**
     * Declared to return Right, so callers get LinkSuccess once the repository call returns.
     */
    override suspend fun run(params: Params): Either.Right<LinkCardEvent.LinkSuccess> {
       linkCardRepository.linkCardToNewAccount(
            params.cardToken, params.accountName, params.pin, params.ePin
        )
        return Either.Right(LinkCardEvent.LinkSuccess)
    }
}
