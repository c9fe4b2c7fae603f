package org.dorvorix.core.clean.feature.sdk.login.data

import org.dorvorix.core.clean.feature.sdk.login.data.entity.LoginEntity
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The session id comes back in the "clisessionid" response header, so the body is not read.
 */
interface LoginApi {

    @POST("homePage/authenticateMobileApp")
    fun logIn(
        @Header("Authorization") authorization: String,
        @Body loginEntity: LoginEntity
    ): Call<Any>
}
