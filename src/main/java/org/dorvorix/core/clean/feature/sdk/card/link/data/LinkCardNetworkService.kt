/*
 * Implements LinkCardApi by delegating to a Retrofit-generated proxy, so it can be passed wherever
 * the interface is expected.
 */
package org.dorvorix.core.clean.feature.sdk.card.link.data

import org.dorvorix.core.clean.feature.sdk.card.link.data.entity.LinkCardAccountListEntity
import org.dorvorix.core.clean.feature.sdk.card.link.data.entity.LinkCardToExistingAccountEntity
import org.dorvorix.core.clean.feature.sdk.card.link.data.entity.LinkCardToNewAccountEntity
import retrofit2.Call
import retrofit2.Retrofit

/**
 * Forwards every call to the Retrofit proxy built from LinkCardApi.
 */
internal class LinkCardNetworkService(retrofit: Retrofit) : LinkCardApi {

    /**
     * The proxy is created once, when the service is constructed; each method below returns the
     * proxy's Call without running it.
     */
    private val delegate: LinkCardApi = retrofit.create(LinkCardApi::class.java)

    /**
     * Adds nothing to the request; the caller must execute or enqueue the returned Call.
     */
    override fun getCardLinkAccountList(cardToken: String): Call<LinkCardAccountListEntity> =
        delegate.getCardLinkAccountList(cardToken)

    override fun linkCardToExistingAccount(entity: LinkCardToExistingAccountEntity): Call<Any> =
        delegate.linkCardToExistingAccount(entity)

    override fun linkCardToNewAccount(entity: LinkCardToNewAccountEntity): Call<Any> =
        delegate.linkCardToNewAccount(entity)
}
