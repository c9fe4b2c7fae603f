/*
 * Use case that links a card to an existing account by passing the card token, account id and both
 * PIN values to the repository, then reporting success.
 */
package org.dorvorix.core.clean.feature.sdk.card.link.domain.interactor

import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.card.link.data.LinkCardRepository
import org.dorvorix.core.clean.feature.sdk.card.link.domain.event.LinkCardEvent
import org.dorvorix.either.Either

class LinkCardToExistingAccount(private val linkCardRepository: LinkCardRepository) :
    UseCase<LinkCardEvent.LinkSuccess, LinkCardToExistingAccount.Params>() {

    data class Params(
        val cardToken: String,
        val accountId: Long,
        val pin: String,
        val ePin: String
    )

    override suspend fun run(params: Params): Either.Right<LinkCardEvent.LinkSuccess> {
        linkCardRepository.linkCardToExistingAccount(
            params.cardToken, params.accountId, params.pin, params.ePin
        )
        /**
         * LinkSuccess is an object, so the same value is returned on every call.
         */
        return Either.Right(LinkCardEvent.LinkSuccess)
    }
}
