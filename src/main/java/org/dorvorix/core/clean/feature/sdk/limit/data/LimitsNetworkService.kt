/*
 * Implements LimitsApi by forwarding every call to a LimitsApi that Retrofit generates from the
 * injected instance.
 */
package org.dorvorix.core.clean.feature.sdk.limit.data

import org.dorvorix.core.clean.feature.sdk.limit.data.entity.AccountLimitsEntity
import org.dorvorix.core.clean.feature.sdk.limit.data.entity.CardLimitsEntity
import retrofit2.Call
import retrofit2.Retrofit

/**
 * Pass-through to the Retrofit-generated LimitsApi.
 */
internal class LimitsNetworkService(
    retrofit: Retrofit
) : LimitsApi {

    /**
     * The API is created on first use rather than at construction, and each Call it returns is not
     * executed until the caller runs it.
     */
    private val limitsApi: LimitsApi by lazy { retrofit.create(LimitsApi::class.java) }

    override fun getAccountLimits(accountId: Long): Call<AccountLimitsEntity> =
        limitsApi.getAccountLimits(accountId)

    override fun getCardLimits(cardId: Long): Call<CardLimitsEntity> =
        limitsApi.getCardLimits(cardId)

    /**
     * This account-scoped overload maps to the accounts route, not the cards route.
     */
    override fun getCardLimits(accountId: Long, cardId: Long): Call<CardLimitsEntity> =
        limitsApi.getCardLimits(accountId, cardId)
}
