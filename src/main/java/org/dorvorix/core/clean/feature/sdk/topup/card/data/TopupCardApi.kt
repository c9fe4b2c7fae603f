/*
 * Declares the Retrofit endpoints for card top-up: resolving a top-up path, calculating a fee,
 * topping up from an existing account or a new card, a two-step MoneySend exchange, and a lookup
 * keyed by xid. Every method is a POST whose request entity becomes the JSON body through the
 * converter configured on the Retrofit instance. Each method returns an unexecuted Call, so the
 * caller chooses between execute and enqueue and owns the threading. The paths are relative and
 * resolve against the Retrofit base URL.
 */
package org.dorvorix.core.clean.feature.sdk.topup.card.data

import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.sdk.topup.card.data.entity.CalculateFeeTopupEntity
import org.dorvorix.core.clean.feature.sdk.topup.card.data.entity.CalculatedTopupFeeEntity
import org.dorvorix.core.clean.feature.sdk.topup.card.data.entity.TopupEntity
import org.dorvorix.core.clean.feature.sdk.topup.card.data.entity.TopupMoneySendStepOneRequestEntity
import org.dorvorix.core.clean.feature.sdk.topup.card.data.entity.TopupMoneySendStepOneResponseEntity
import org.dorvorix.core.clean.feature.sdk.topup.card.data.entity.TopupMoneySendStepTwoRequestEntity
import org.dorvorix.core.clean.feature.sdk.topup.card.data.entity.TopupMoneySendStepTwoResponseEntity
import org.dorvorix.core.clean.feature.sdk.topup.card.data.entity.TopupPathEntity
import org.dorvorix.core.clean.feature.sdk.topup.card.data.entity.TopupPathRequestEntity
import org.dorvorix.core.clean.feature.sdk.topup.card.data.entity.TopupResultEntity
import org.dorvorix.core.clean.feature.sdk.topup.card.data.entity.TopupWithCardEntity

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface TopupCardApi {
    @POST(GET_TOPUP_PATH)
    fun getTopupPath(@Body topupPathEntity: TopupPathRequestEntity): Call<TopupPathEntity>

    @POST(CALCULATE_TOPUP_FEE)
    fun calculateTopupFee(@Body calculateFeeTopupEntity: CalculateFeeTopupEntity): Call<CalculatedTopupFeeEntity>

    @POST(TOPUP)
    fun topup(@Body topupEntity: TopupEntity): Call<TopupResultEntity>

    /**
     * Steps one and two are separate calls, and nothing here forces step two to follow step one or
     * links their payloads.
     */
    @POST(TOPUP_MONEYSEND_STEP_ONE)
    fun topupMoneySendStepOne(
        @Body topupMoneySendStepOne: TopupMoneySendStepOneRequestEntity
    ): Call<TopupMoneySendStepOneResponseEntity>

    @POST(TOPUP_MONEYSEND_STEP_TWO)
    fun topupMoneySendStepTwo(
        @Body topupMoneySendStepTwo: TopupMoneySendStepTwoRequestEntity
    ): Call<TopupMoneySendStepTwoResponseEntity>

    /**
     * The body defaults to String.empty(), so callers can pass only xid. The response is typed
     * Any, so callers must inspect its runtime shape.
     */
    @POST(TOPUP_MONEYSEND_STATUS)
    fun topupMoneySendStatus(
        @Path(PARAM_XID) xid: String,
        @Body empty: String = String.empty()
    ): Call<Any>

    @POST(TOPUP_WITH_NEW_CARD)
    fun topupWithNewCard(@Body topupEntity: TopupWithCardEntity): Call<TopupResultEntity>

    companion object {
        private const val GET_TOPUP_PATH = "topUp/getTopUpPath"
        private const val CALCULATE_TOPUP_FEE = "topUp/calculateTopUp"
        private const val TOPUP = "topUp/doTopUp"
        private const val TOPUP_MONEYSEND_STEP_ONE = "topUp/cardTopUpMoneySendStepOne"
        private const val TOPUP_MONEYSEND_STEP_TWO = "topUp/cardTopUpMoneySendStepTwo"
        // The {xid} placeholder must match PARAM_XID. If one is renamed without the other,
        // Retrofit throws when it parses this method.
        private const val TOPUP_MONEYSEND_STATUS = "topUp/topUpDeclineReason/{xid}"
        private const val TOPUP_WITH_NEW_CARD = "topUp/addCardWithTopUp"

        private const val PARAM_XID = "xid"
    }
}
