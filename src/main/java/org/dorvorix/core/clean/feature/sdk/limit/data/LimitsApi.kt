/*
 * Declares three GET routes for limits: an account's limits, a card's limits by card id, and a
 * card's limits within an account.
 */
package org.dorvorix.core.clean.feature.sdk.limit.data

import org.dorvorix.core.clean.feature.sdk.limit.data.entity.AccountLimitsEntity
import org.dorvorix.core.clean.feature.sdk.limit.data.entity.CardLimitsEntity
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit interface; every route below is relative to the client's base URL.
 */
interface LimitsApi {

    /**
     * accountId fills the {accountId} segment of the path.
     */
    @GET(GET_ACCOUNT_LIMITS)
    fun getAccountLimits(@Path(PARAM_ACCOUNT_ID) accountId: Long): Call<AccountLimitsEntity>

    @GET(GET_CARD_LIMITS)
    fun getCardLimits(@Path(PARAM_CARD_ID) cardId: Long): Call<CardLimitsEntity>

    /**
     * This overload returns the same type as getCardLimits(cardId), but the account goes into the
     * path and cardId is sent as a query parameter, e.g. accounts/7/getCardLimits?cardId=42.
     */
    @GET(GET_ACCOUNT_CARD_LIMITS)
    fun getCardLimits(
        @Path(PARAM_ACCOUNT_ID) accountId: Long,
        @Query(PARAM_CARD_ID) cardId: Long
    ): Call<CardLimitsEntity>

    companion object {
        private const val PARAM_ACCOUNT_ID = "accountId"
        private const val PARAM_CARD_ID = "cardId"

        // The string templates build the braces from the PARAM constants, so each placeholder
        // always matches the name its @Path uses.
        private const val GET_ACCOUNT_LIMITS = "accounts/{$PARAM_ACCOUNT_ID}/getAccountLimits"
        private const val GET_CARD_LIMITS = "cards/{$PARAM_CARD_ID}/getCardLimits"
        private const val GET_ACCOUNT_CARD_LIMITS = "accounts/{$PARAM_ACCOUNT_ID}/getCardLimits"
    }
}
