/*
 * Retrofit endpoints for linking a card: fetch the account list for a card token, then link the
 * card to an existing account or to a new one.
 */
package org.dorvorix.core.clean.feature.sdk.card.link.data

import org.dorvorix.core.clean.feature.sdk.card.link.data.entity.LinkCardAccountListEntity
import org.dorvorix.core.clean.feature.sdk.card.link.data.entity.LinkCardToExistingAccountEntity
import org.dorvorix.core.clean.feature.sdk.card.link.data.entity.LinkCardToNewAccountEntity
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface LinkCardApi {

    /**
     * cardToken goes into the query string.
     */
    @GET("cardLink/getCardLinkAccountList")
    fun getCardLinkAccountList(@Query("cardToken") cardToken: String): Call<LinkCardAccountListEntity>

    /**
     * The reply is typed Any, so callers get no typed body from either link call.
     */
    @POST("cardLink/linkCardToExistingAccount")
    fun linkCardToExistingAccount(@Body entity: LinkCardToExistingAccountEntity): Call<Any>

    @POST("cardLink/linkCardToNewAccount")
    fun linkCardToNewAccount(@Body entity: LinkCardToNewAccountEntity): Call<Any>
}
