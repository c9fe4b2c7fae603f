/*
 * Defines the card-linking data operations and a network implementation of them. Each method sends
 * one call from linkCardApi through the base Repository request helper and returns an Either of
 * Failure or result. The account-list call maps its response into a domain options model. The two
 * linking calls flag the shared accounts memory cache only after they succeed, so that cached
 * account data is treated as out of date.
 */
package org.dorvorix.core.clean.feature.sdk.card.link.data

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.base.domain.repository.request
import org.dorvorix.core.clean.feature.sdk.account.data.api.AccountsMemoryCache
import org.dorvorix.core.clean.feature.sdk.card.link.data.entity.LinkCardAccountListEntity
import org.dorvorix.core.clean.feature.sdk.card.link.data.entity.LinkCardToExistingAccountEntity
import org.dorvorix.core.clean.feature.sdk.card.link.data.entity.LinkCardToNewAccountEntity
import org.dorvorix.core.clean.feature.sdk.card.link.domain.converter.toLinkCardAccountOptionsModel
import org.dorvorix.core.clean.feature.sdk.card.link.domain.failure.LinkCardServerFailureFactory
import org.dorvorix.core.clean.feature.sdk.card.link.domain.model.LinkCardAccountOptionsModel
import org.dorvorix.either.Either
import org.dorvorix.either.onSuccess

interface LinkCardRepository {
    fun getCardLinkAccountList(cardToken: String): Either<Failure<*>, LinkCardAccountOptionsModel>
    fun linkCardToExistingAccount(
        cardToken: String,
        accountId: Long,
        pin: String,
        ePin: String
    ): Either<Failure<*>, None>

    fun linkCardToNewAccount(
        cardToken: String,
        accountName: String,
        pin: String,
        ePin: String
    ): Either<Failure<*>, None>

    class Network(
        private val linkCardApi: LinkCardApi,
        private val accountsMemoryCache: AccountsMemoryCache
    ) : Repository(), LinkCardRepository {

        // Built on first use and then reused; only the account-list request passes it as
        // failureFactory, so the linking calls build their failures without it.
        private val linkCardServerFailureFactory by lazy { LinkCardServerFailureFactory() }

        // Passes the EMPTY entity to request as its default value, and mapper converts the
        // response entity into LinkCardAccountOptionsModel.
        override fun getCardLinkAccountList(cardToken: String): Either<Failure<*>, LinkCardAccountOptionsModel> =
            request(
                call = linkCardApi.getCardLinkAccountList(cardToken),
                mapper = { it.toLinkCardAccountOptionsModel() },
                default = LinkCardAccountListEntity.EMPTY,
                failureFactory = linkCardServerFailureFactory
            )

        override fun linkCardToExistingAccount(
            cardToken: String,
            accountId: Long,
            pin: String,
            ePin: String
        ): Either<Failure<*>, None> =
            request(linkCardApi.linkCardToExistingAccount(LinkCardToExistingAccountEntity(cardToken, accountId, pin, ePin)))
                .onSuccess {
                    // The card joined an account the caller already knows, so only that accountId
                    // is marked; on failure onSuccess does not run and the cache stays as it was.
                    accountsMemoryCache.markAsIrrelevant(accountId)
                }

        override fun linkCardToNewAccount(
            cardToken: String,
            accountName: String,
            pin: String,
            ePin: String
        ): Either<Failure<*>, None> =
            request(linkCardApi.linkCardToNewAccount(LinkCardToNewAccountEntity(cardToken, accountName, pin, ePin)))
                .onSuccess {
                    // A new account has no id known to this method, so the whole cache is flagged
                    // as not relevant instead of one entry.
                    accountsMemoryCache.setRelevant(false)
                }
    }

}
