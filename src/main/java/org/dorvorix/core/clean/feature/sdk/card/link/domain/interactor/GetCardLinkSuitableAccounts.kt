/*
 * Use case that asks the repository for the account options of a card, keyed by the String
 * parameter.
 */
package org.dorvorix.core.clean.feature.sdk.card.link.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.card.link.data.LinkCardRepository
import org.dorvorix.core.clean.feature.sdk.card.link.domain.model.LinkCardAccountOptionsModel
import org.dorvorix.either.Either

class GetCardLinkSuitableAccounts(private val linkCardRepository: LinkCardRepository) :
    UseCase<LinkCardAccountOptionsModel, String>() {

    /**
     * Returns the repository's Either as is, so a Failure reaches the caller unchanged.
     */
    override suspend fun run(params: String): Either<Failure<*>, LinkCardAccountOptionsModel> =
         linkCardRepository.getCardLinkAccountList(params)
}
