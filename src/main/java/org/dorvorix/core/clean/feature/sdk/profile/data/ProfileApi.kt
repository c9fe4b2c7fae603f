package org.dorvorix.core.clean.feature.sdk.profile.data

import org.dorvorix.core.clean.feature.sdk.profile.data.entity.MailingAddressEntity
import org.dorvorix.core.clean.feature.sdk.profile.data.entity.ProfileNetworkEntity
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Retrofit interface for the client profile: a GET reads the profile, and a POST sends a new
 * mailing address with the secret answer in a header marked as Base64.
 */
interface ProfileApi {

    /**
     * Returns a Retrofit Call, which sends nothing until it is executed or enqueued.
     */
    @GET(GET_PROFILE)
    fun getProfile(): Call<ProfileNetworkEntity>

    /**
     * Needs the secret answer, Base64-encoded, in a header.
     */
    @Headers("answerType: base64")
    @POST(UPDATE_MAILING_ADDRESS)
    fun updateMailingAddress(
        @Header("secretAnswer") secretAnswer: String,
        @Body address: MailingAddressEntity
    ): Call<Any>

    companion object {
        const val GET_PROFILE = "clientProfile/getProfile"
        const val UPDATE_MAILING_ADDRESS = "clientProfile/updateMailingAddress"
    }
}
