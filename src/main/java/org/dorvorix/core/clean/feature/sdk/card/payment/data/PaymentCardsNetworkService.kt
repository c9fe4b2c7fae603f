/*
 * Wraps a Retrofit-generated PaymentCardsApi and forwards each card request to it unchanged:
 * blocking, ordering, freezing, PIN changes, virtual card handling, fees, security info and card
 * images. The constructor builds the delegate once from the injected Retrofit instance, so that
 * instance's base URL, converters and HTTP client apply to every request. Each method only returns
 * an unexecuted Call; the caller must execute or enqueue it, and a Call can run only once. The
 * methods that take a secretAnswer header also send the fixed answerType header.
 */
package org.dorvorix.core.clean.feature.sdk.card.payment.data

import org.dorvorix.core.clean.feature.sdk.card.payment.data.entity.CardBlockReasonsEntity
import org.dorvorix.core.clean.feature.sdk.card.payment.data.entity.CardFeeEntity
import org.dorvorix.core.clean.feature.sdk.card.payment.data.entity.CardListEntity
import org.dorvorix.core.clean.feature.sdk.card.payment.data.entity.CardPicturesEntity
import org.dorvorix.core.clean.feature.sdk.card.payment.data.entity.CardSecurityInfoEntity
import org.dorvorix.core.clean.feature.sdk.card.payment.data.entity.PinEntity

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

internal class PaymentCardsNetworkService(retrofit: Retrofit) : PaymentCardsApi {

    /**
     * Retrofit builds each request from the annotations on the PaymentCardsApi interface methods.
     * So that interface, not the annotations repeated on the overrides below, decides the paths,
     * queries and headers actually sent.
     */
    private val delegate: PaymentCardsApi = retrofit.create(PaymentCardsApi::class.java)

    @POST("accounts/{accountId}/blockPlasticCard")
    @Headers("answerType: base64")
    override fun blockPlasticCard(@Header("secretAnswer") secretAnswer: String,
                                  @Path("accountId") accountId: Long,
                                  @Query("reason") reason: String,
                                  @Query("reorder") isReorder: Boolean,
                                  @Query("noName") isNoName: Boolean
    ): Call<Any> {

        // Arguments are passed by position, so their order must match the delegate's parameter
        // list. Swapping isReorder and isNoName would still compile, because both are Boolean, and
        // would send the two flags reversed.
        return delegate.blockPlasticCard(secretAnswer, accountId, reason, isReorder, isNoName)
    }

    @GET("accounts/cardBlockReasonList")
    override fun getCardBlockReasons(): Call<CardBlockReasonsEntity> {
        return delegate.getCardBlockReasons()
    }

    /**
     * isNoName is a String here, unlike the Boolean in blockPlasticCard, so the caller supplies
     * the exact text sent as the query value.
     */
    @POST("accounts/{accountId}/orderPlasticCard")
    override fun orderPlasticCard(@Path("accountId") accountId: Long,
                                  @Query("noName") isNoName: String,
                                  @Query("ePin") ePin: String
    ): Call<Any> {
        return delegate.orderPlasticCard(accountId, isNoName, ePin)
    }

    /**
     * Under these annotations the card id fills the accounts/{cardId} path segment, the same
     * position the account id takes in the other methods.
     */
    @POST("accounts/{cardId}/freezeCard")
    override fun freezeCard(@Path("cardId") cardId: Long): Call<Any> {
        return delegate.freezeCard(cardId)
    }

    @POST("accounts/{cardId}/defrostCard")
    override fun unfreezeCard(@Path("cardId") cardId: Long): Call<Any> {
        return delegate.unfreezeCard(cardId)
    }

    /**
     * The new PIN travels as a query parameter here, whereas changeVirtualCardPin sends it as a
     * PinEntity body.
     */
    @PUT("accounts/{accountId}/changePlasticCardPIN")
    @Headers("answerType: base64")
    override fun changePlasticCardPin(@Header("secretAnswer") secretAnswer: String,
                                      @Path("accountId") accountId: Long,
                                      @Query("PIN") pin: String
    ): Call<Any> {
        return delegate.changePlasticCardPin(secretAnswer, accountId, pin)
    }

    @GET("accounts/{accountId}/getAllCards")
    override fun getAccountCards(@Path("accountId") accountId: Long): Call<CardListEntity> {
        return delegate.getAccountCards(accountId)
    }

    @POST("accounts/{accountId}/unblockPlasticCard")
    override fun unblockPlasticCard(@Path("accountId") accountId: Long): Call<Any> {
        return delegate.unblockPlasticCard(accountId)
    }

    @POST("accounts/{accountId}/cancelPlasticCard")
    @Headers("answerType: base64")
    override fun cancelPlasticCard(@Header("secretAnswer") secretAnswer: String,
                                   @Path("accountId") accountId: Long
    ): Call<Any> {
        return delegate.cancelPlasticCard(secretAnswer, accountId)
    }

    /**
     * Takes no account or card id; the card is identified only by the QR query value together with
     * the PIN.
     */
    @POST("accounts/activatePlasticCardByCode")
    @Headers("answerType: base64")
    override fun activatePlasticCard(@Header("secretAnswer") secretAnswer: String,
                                     @Query("QR") qrCode: String,
                                     @Query("PIN") pin: String
    ): Call<Any> {

        return delegate.activatePlasticCard(secretAnswer, qrCode, pin)
    }

    /**
     * ePin is forwarded as a plain query string, in the same way orderPlasticCard and
     * replaceVirtualCard take it.
     */
    @POST("accounts/{accountId}/createVirtualCard")
    @Headers("answerType: base64")
    override fun createVirtualCard(@Header("secretAnswer") secretAnswer: String,
                                   @Path("accountId") accountId: Long,
                                   @Query("ePin") ePin: String
    ): Call<Any> {
        return delegate.createVirtualCard(secretAnswer, accountId, ePin)
    }

    /**
     * The PinEntity body is serialized by whichever converter factory the injected Retrofit
     * instance was built with.
     */
    @POST("accounts/{accountId}/changeVirtualCardPIN")
    @Headers("answerType: base64")
    override fun changeVirtualCardPin(@Header("secretAnswer") secretAnswer: String,
                                      @Path("accountId") accountId: Long,
                                      @Body pin: PinEntity
    ): Call<Any> {
        return delegate.changeVirtualCardPin(secretAnswer, accountId, pin)
    }

    /**
     * Only the secretAnswer header and the path id are sent; there is no body or query.
     */
    @POST("accounts/{accountId}/cancelVirtualCard")
    @Headers("answerType: base64")
    override fun cancelVirtualCard(@Header("secretAnswer") secretAnswer: String,
                                   @Path("accountId") accountId: Long
    ): Call<Any> {
        return delegate.cancelVirtualCard(secretAnswer, accountId)
    }

    @POST("accounts/{accountId}/replaceVirtualCard")
    @Headers("answerType: base64")
    override fun replaceVirtualCard(@Header("secretAnswer") secretAnswer: String,
                                    @Path("accountId") accountId: Long,
                                    @Query("ePin") ePin: String
    ): Call<Any> {
        return delegate.replaceVirtualCard(secretAnswer, accountId, ePin)
    }

    /**
     * cardType is free text passed through unchanged; nothing here checks it against known card
     * types.
     */
    @GET("accounts/{accountId}/getOpeningCardFee")
    override fun getOpeningCardFee(@Path("accountId") accountId: Long,
                                   @Query("cardType") cardType: String
    ): Call<CardFeeEntity> {
        return delegate.getOpeningCardFee(accountId, cardType)
    }

    /**
     * Unlike getCardPictures, this method sends the card id as a query parameter rather than in
     * the path.
     */
    @GET("cardClient/getCardSecurityInfo")
    @Headers("answerType: base64")
    override fun getCardSecurityInfo(@Header("secretAnswer") secretAnswer: String,
                                     @Query("cardId") cardId: Long
    ): Call<CardSecurityInfoEntity> {
        return delegate.getCardSecurityInfo(secretAnswer, cardId)
    }

    @Headers("answerType: base64")
    @GET("accounts/{cardId}/cardView")
    override fun getCardPictures(@Header("secretAnswer") secretAnswer: String, @Path("cardId") cardId: Long): Call<CardPicturesEntity> {
        return delegate.getCardPictures(secretAnswer,cardId)
    }
}
