package org.dorvorix.core.activity.profile.edit.api

import org.dorvorix.base.extension.koin.getKoin
import org.dorvorix.core.api.ErrorHandlingAdapter.DorvoRixCall
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The profile edits of the e-mail and the cardholder name; both carry the secret answer Base64-encoded
 * in a header, like the other legacy profile calls.
 */
interface ProfileEditApi {

    @Headers("answerType: base64")
    @POST("clientProfile/updateEmail")
    fun updateEmail(
        @Header("secretAnswer") secretAnswer: String,
        @Body entity: UpdateEmailEntity
    ): DorvoRixCall<Void>

    @Headers("answerType: base64")
    @POST("clientProfile/updateCardholderName")
    fun updateCardholderName(
        @Header("secretAnswer") secretAnswer: String,
        @Body entity: UpdateCardholderNameEntity
    ): DorvoRixCall<Void>

    companion object {
        fun get(): ProfileEditApi = getKoin().get<Retrofit>().create(ProfileEditApi::class.java)
    }
}

class UpdateEmailEntity(val email: String)

class UpdateCardholderNameEntity(val cardholderName: String)
