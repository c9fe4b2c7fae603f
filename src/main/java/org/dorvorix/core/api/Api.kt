/*
 * Declares the Retrofit endpoints for video calls, selfies and client images, profile changes, DIP
 * pals, requested transfers and plastic card activation. Methods returning DorvoRixCall are built
 * by ErrorHandlingAdapter's factory, so their callbacks get server errors as
 * DorvoRixBackgroundException. Methods returning Single need an RxJava call adapter on the same
 * Retrofit; their HTTP errors arrive as HttpException, which RxCallbackWrapper turns into the
 * server's error through toBackgroundException. The secret-answer calls pair the fixed answerType
 * header with a secretAnswer header, so the value passed must already be Base64.
 */
package org.dorvorix.core.api

import io.reactivex.Single
import org.dorvorix.base.extension.koin.getKoin
import org.dorvorix.core.api.ErrorHandlingAdapter.DorvoRixCall
import org.dorvorix.core.api.entity.ChangeSecretAnswerRequestEntity
import org.dorvorix.core.api.entity.CreateDipTransferPaymentRequestEntity
import org.dorvorix.core.api.entity.ClientImageEntity
import org.dorvorix.core.api.entity.SmsCodeSentEntity
import org.dorvorix.core.api.entity.UpdateAvatarEntity
import org.dorvorix.core.api.entity.UpdatePasswordEntity
import org.dorvorix.core.api.entity.UpdatePhoneEntity
import org.dorvorix.core.api.entity.UploadTwoSelfieImageRequestEntity
import org.dorvorix.core.api.entity.VideoCallLoginRequestEntity
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.PalsListEntity
import org.dorvorix.core.clean.feature.sdk.profile.data.entity.ImageStatusEntity
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The legacy calls not yet moved to a feature's own API. Requests that need the secret answer
 * carry it Base64-encoded in a header.
 */
interface Api {

    /**
     * Returns no body, so the callback only learns of success or of the server's error code and
     * message.
     */
    @POST("homePage/requestVideoCall/{phone}")
    fun requestVideoCall(
        @Path("phone") phone: String,
        @Body entity: VideoCallLoginRequestEntity
    ): DorvoRixCall<Void>

    @POST("clientProfile/uploadTwoSelfieImages")
    fun uploadTwoSelfieImages(@Body entity: UploadTwoSelfieImageRequestEntity): DorvoRixCall<Void>

    /**
     * An HTTP error here reaches an RxCallbackWrapper as HttpException, where it is mapped to the
     * server's error code.
     */
    @GET("clientProfile/getClientImageTypeIds")
    fun getClientImageTypeIds(): Single<List<ImageStatusEntity>>

    /**
     * linkId tells apart images of one type, such as the proofs of relationship of several children.
     */
    @GET("clientProfile/getClientSmallImage/{typeId}")
    fun getClientSmallImage(
        @Path("typeId") typeId: Int,
        @Query("linkId") linkId: Long?
    ): Single<ClientImageEntity>

    /**
     * Typed as Any because the response body is not read.
     */
    @POST("clientProfile/updateAvatar")
    fun updateAvatar(@Body entity: UpdateAvatarEntity): Single<Any>

    /**
     * The header value is sent as given, so encoding it is the caller's job.
     */
    @Headers("answerType: base64")
    @POST("clientProfile/changeSecretAnswer")
    fun changeSecretAnswer(
        @Header("secretAnswer") secretAnswer: String,
        @Body entity: ChangeSecretAnswerRequestEntity
    ): DorvoRixCall<Void>

    @POST("clientProfile/updatePasswordSendOtp")
    fun updatePasswordSendOtp(): Single<SmsCodeSentEntity>

    @Headers("answerType: base64")
    @POST("clientProfile/updatePassword")
    fun updatePassword(
        @Header("secretAnswer") secretAnswer: String,
        @Body entity: UpdatePasswordEntity
    ): Single<Any>

    @Headers("answerType: base64")
    @POST("clientProfile/sendSmsCodeForNewPhoneNumber/{phone}")
    fun sendSmsCodeForNewPhoneNumber(
        @Header("secretAnswer") secretAnswer: String,
        @Path("phone") phone: String
    ): Single<SmsCodeSentEntity>

    @Headers("answerType: base64")
    @POST("clientProfile/updateClientPhone")
    fun updateClientPhone(
        @Header("secretAnswer") secretAnswer: String,
        @Body entity: UpdatePhoneEntity
    ): Single<Any>

    @GET("diPPals/clientDiPPalList")
    fun getPals(): Single<PalsListEntity>

    /**
     * Retrofit binds by the annotation's name, so the path segment is tranId while the Kotlin
     * parameter is transactionId.
     */
    @GET("dipTransfer/requestedDiPTransfer/{tranId}")
    fun getRequestedDipTransfer(@Path("tranId") transactionId: Long): Single<CreateDipTransferPaymentRequestEntity>

    /**
     * Retrofit leaves out a query parameter whose value is null, so a call can send only the PIN
     * or only the QR code.
     */
    @Headers("answerType: base64")
    @POST("accounts/activatePlasticCardByCode")
    fun activatePlasticCardByCode(
        @Header("secretAnswer") secretAnswer: String,
        @Query("PIN") pin: String?,
        @Query("QR") qrCode: String?
    ): DorvoRixCall<Void>

    /**
     * Retrofit.create builds a new proxy each time get is called, so callers may keep the result
     * or fetch it again.
     */
    companion object {
        /**
         * Built on the app's Retrofit, so it shares its client, cookies and base URL.
         */
        @JvmStatic
        fun get(): Api = getKoin().get<Retrofit>().create(Api::class.java)
    }
}
