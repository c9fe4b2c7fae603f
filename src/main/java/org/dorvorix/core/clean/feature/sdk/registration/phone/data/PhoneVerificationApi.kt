package org.dorvorix.core.clean.feature.sdk.registration.phone.data

import org.dorvorix.core.api.entity.LoadSavePointWithPhoneCheckResponseEntity
import org.dorvorix.core.clean.feature.sdk.registration.phone.data.entity.PushIdEntity
import org.dorvorix.core.clean.feature.sdk.registration.phone.data.entity.PushRequestEntity
import org.dorvorix.core.clean.feature.sdk.registration.phone.data.entity.SmsRequestEntity
import org.dorvorix.core.clean.feature.sdk.registration.phone.data.entity.VerificationCodeSendingEntity
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit interface of the phone verification during registration; the routes are relative to
 * the client's base URL.
 */
interface PhoneVerificationApi {

    /**
     * Asks the server to send a push carrying a verify code to the device with the given token;
     * the answer names the push's id.
     */
    @POST(SEND_VERIFY_PUSH)
    fun sendVerifyPushRequest(@Body entity: PushRequestEntity): Call<PushIdEntity>

    /**
     * Sends the SMS with the verification code to the phone; the answer carries the SMS number.
     */
    @POST(REQUEST_VERIFICATION_CODE)
    fun requestVerificationCode(
        @Body entity: SmsRequestEntity,
        @Path(PARAM_PHONE) phone: String
    ): Call<VerificationCodeSendingEntity>

    /**
     * Checks the SMS code of the phone and answers the registration save point of that phone.
     */
    @GET(LOAD_SAVEPOINT_BY_PHONE)
    fun loadSavepointByPhone(
        @Path(PARAM_LANG_ID) languageId: Long,
        @Path(PARAM_PHONE) phone: String,
        @Query(PARAM_CODE) code: String
    ): Call<LoadSavePointWithPhoneCheckResponseEntity>

    companion object {
        private const val PARAM_PHONE = "phone"
        private const val PARAM_LANG_ID = "langId"
        private const val PARAM_CODE = "code"

        private const val SEND_VERIFY_PUSH = "registration/sendVerifyPush"
        private const val REQUEST_VERIFICATION_CODE = "registration/sendSmsCode/{phone}"
        private const val LOAD_SAVEPOINT_BY_PHONE = "registration/loadSavePoint/{langId}/{phone}"
    }
}
