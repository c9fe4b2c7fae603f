/*
 * Retrofit declarations for the bank's card endpoints: listing an account's cards; blocking,
 * freezing, cancelling, activating and replacing plastic and virtual cards; changing PINs; and
 * reading fees, security info and pictures. Calls that need the user's secret answer take it as a
 * secretAnswer header marked answerType: base64, so the value passed in must already be Base64
 * text.
 */
package org.dorvorix.core.clean.feature.sdk.card.payment.data

import org.dorvorix.core.clean.feature.sdk.card.payment.data.entity.CardBlockReasonsEntity
import org.dorvorix.core.clean.feature.sdk.card.payment.data.entity.CardFeeEntity
import org.dorvorix.core.clean.feature.sdk.card.payment.data.entity.CardListEntity
import org.dorvorix.core.clean.feature.sdk.card.payment.data.entity.CardPicturesEntity
import org.dorvorix.core.clean.feature.sdk.card.payment.data.entity.CardSecurityInfoEntity
import org.dorvorix.core.clean.feature.sdk.card.payment.data.entity.PinEntity
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The bank's card calls. Retrofit builds its requests from the annotations here.
 */
interface PaymentCardsApi {

    /**
     * The block reason goes in the query, and reorder and noName are booleans written as query
     * values.
     */
    @POST("accounts/{accountId}/blockPlasticCard")
    @Headers("answerType: base64")
    fun blockPlasticCard(@Header("secretAnswer") secretAnswer: String,
                         @Path("accountId") accountId: Long,
                         @Query("reason") reason: String,
                         @Query("reorder") isReorder: Boolean,
                         @Query("noName") isNoName: Boolean): Call<Any>

    @GET("accounts/cardBlockReasonList")
    fun getCardBlockReasons(): Call<CardBlockReasonsEntity>

    /**
     * Unlike blockPlasticCard, noName is a String here; OrderPlasticCard passes the Boolean's
     * toString, for example "true".
     */
    @POST("accounts/{accountId}/orderPlasticCard")
    fun orderPlasticCard(@Path("accountId") accountId: Long,
                         @Query("noName") isNoName: String,
                         @Query("ePin") ePin: String): Call<Any>

    /**
     * The path segment is named cardId, but it sits where other calls put accountId.
     */
    @POST("accounts/{cardId}/freezeCard")
    fun freezeCard(@Path("cardId") cardId: Long): Call<Any>

    /**
     * The server path says defrostCard, while the method is named unfreezeCard.
     */
    @POST("accounts/{cardId}/defrostCard")
    fun unfreezeCard(@Path("cardId") cardId: Long): Call<Any>

    /**
     * Uses PUT, unlike the other changes here, and the PIN travels as a query parameter.
     */
    @PUT("accounts/{accountId}/changePlasticCardPIN")
    @Headers("answerType: base64")
    fun changePlasticCardPin(@Header("secretAnswer") secretAnswer: String,
                             @Path("accountId") accountId: Long,
                             @Query("PIN") pin: String): Call<Any>

    /**
     * The response body is a CardListEntity, whose CardEntity items may lack any field.
     */
    @GET("accounts/{accountId}/getAllCards")
    fun getAccountCards(@Path("accountId") accountId: Long): Call<CardListEntity>

    @POST("accounts/{accountId}/unblockPlasticCard")
    fun unblockPlasticCard(@Path("accountId") accountId: Long): Call<Any>

    @POST("accounts/{accountId}/cancelPlasticCard")
    @Headers("answerType: base64")
    fun cancelPlasticCard(@Header("secretAnswer") secretAnswer: String,
                          @Path("accountId") accountId: Long): Call<Any>

    /**
     * There is no path id; activation is addressed by the QR and PIN query values alone.
     */
    @POST("accounts/activatePlasticCardByCode")
    @Headers("answerType: base64")
    fun activatePlasticCard(@Header("secretAnswer") secretAnswer: String,
                            @Query("QR") qrCode: String,
                            @Query("PIN") pin: String): Call<Any>

    @POST("accounts/{accountId}/createVirtualCard")
    @Headers("answerType: base64")
    fun createVirtualCard(@Header("secretAnswer") secretAnswer: String,
                          @Path("accountId") accountId: Long,
                          @Query("ePin") ePin: String): Call<Any>

    /**
     * The virtual card PIN is sent as a PinEntity body, not as a query value as in
     * changePlasticCardPin.
     */
    @POST("accounts/{accountId}/changeVirtualCardPIN")
    @Headers("answerType: base64")
    fun changeVirtualCardPin(@Header("secretAnswer") secretAnswer: String,
                             @Path("accountId") accountId: Long,
                             @Body pin: PinEntity): Call<Any>

    @POST("accounts/{accountId}/cancelVirtualCard")
    @Headers("answerType: base64")
    fun cancelVirtualCard(@Header("secretAnswer") secretAnswer: String,
                          @Path("accountId") accountId: Long): Call<Any>

    @POST("accounts/{accountId}/replaceVirtualCard")
    @Headers("answerType: base64")
    fun replaceVirtualCard(@Header("secretAnswer") secretAnswer: String,
                           @Path("accountId") accountId: Long,
                           @Query("ePin") ePin: String): Call<Any>

    /**
     * cardType is the type's value string, as LoadOpeningCardFee passes it.
     */
    @GET("accounts/{accountId}/getOpeningCardFee")
    fun getOpeningCardFee(@Path("accountId") accountId: Long,
                          @Query("cardType") cardType: String): Call<CardFeeEntity>

    /**
     * cardId is a query parameter here but a path segment in getCardPictures.
     */
    @GET("cardClient/getCardSecurityInfo")
    @Headers("answerType: base64")
    fun getCardSecurityInfo(@Header("secretAnswer") secretAnswer: String,
                            @Query("cardId") cardId: Long): Call<CardSecurityInfoEntity>

    /**
     * Uses the same secret-answer header pair as the calls above, here on a GET.
     */
    @Headers("answerType: base64")
    @GET("accounts/{cardId}/cardView")
    fun getCardPictures(@Header("secretAnswer") secretAnswer: String,
                        @Path("cardId") cardId: Long): Call<CardPicturesEntity>
}
