/*
 * Declares the face-to-face payment endpoints as Retrofit POST calls: generating a sending QR,
 * computing the payment, sending the money, listing source accounts and cancelling by QR code.
 * Each method returns an unexecuted Call. FaceToFaceRepository.Network passes these Calls to its
 * request helper, and FaceToFaceService gets the implementation from Retrofit.
 */
package org.dorvorix.core.clean.feature.sdk.payment.face2face.data

import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.SourceAccountListEntity
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.SourceAccountsRequestEntity
import org.dorvorix.core.clean.feature.sdk.payment.face2face.data.entity.CalculateSendingPaymentEntity
import org.dorvorix.core.clean.feature.sdk.payment.face2face.data.entity.GenerateSendingQREntity
import org.dorvorix.core.clean.feature.sdk.payment.face2face.data.entity.SendFaceToFaceEntity
import org.dorvorix.core.clean.feature.sdk.payment.face2face.data.entity.SendFaceToFaceResultEntity
import org.dorvorix.core.clean.feature.sdk.payment.face2face.data.entity.SendingPaymentResultEntity
import org.dorvorix.core.clean.feature.sdk.payment.face2face.data.entity.SendingQRResultEntity
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface FaceToFaceApi {

    @POST(GENERATE_SENDING_QR)
    fun generateSendingQR(
            @Body requestParams: GenerateSendingQREntity
    ): Call<SendingQRResultEntity>

    @POST(CALCULATE_SENDING_PAYMENT)
    fun calculateSendingPayment(
            @Body requestParams: CalculateSendingPaymentEntity
    ): Call<SendingPaymentResultEntity>

    @POST(SEND_FACE_TO_FACE)
    fun sendFaceToFace(
            @Body requestParams: SendFaceToFaceEntity
    ): Call<SendFaceToFaceResultEntity>

    @POST(GET_SOURCE_ACCOUNTS)
    fun getSourceAccounts(
            @Body requestEntity: SourceAccountsRequestEntity
    ): Call<SourceAccountListEntity>

    /**
     * This is the only endpoint without a request body. The QR code fills the {qrCode} segment of
     * the URL. The response is typed Any because the repository returns only UseCase.None for it.
     */
    @POST(CANCEL_FACE_TO_FACE)
    fun cancelSendFaceToFace(
            @Path(PARAM_QR_CODE) qrCode: String
    ): Call<Any>

    companion object {
        // This must match the placeholder that CANCEL_FACE_TO_FACE interpolates. For example,
        // qrCode "abc" gives the path f2f/cancelSendMoney/abc, relative to the Retrofit base URL.
        private const val PARAM_QR_CODE = "qrCode"
        private const val GENERATE_SENDING_QR = "f2f/sendMoneyRequest2"
        private const val CALCULATE_SENDING_PAYMENT = "f2f/computeSendMoneyRequest2"
        private const val SEND_FACE_TO_FACE = "f2f/doSendMoney2"
        private const val GET_SOURCE_ACCOUNTS = "f2f/setupSourceForPaymentRequest"
        private const val CANCEL_FACE_TO_FACE = "f2f/cancelSendMoney/{$PARAM_QR_CODE}"
    }
}
