/*
 * Implements LoginApi by forwarding each call to a Retrofit-generated implementation of the same
 * interface. Callers therefore get a concrete class built from a Retrofit instance.
 */
package org.dorvorix.core.clean.feature.sdk.login.data

import org.dorvorix.core.clean.feature.sdk.login.data.entity.LoginEntity
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

class LoginNetworkService(retrofit: Retrofit) : LoginApi {

    /**
     * Created once per service instance, and Retrofit builds the HTTP calls from LoginApi's
     * declarations.
     */
    private val delegate = retrofit.create(LoginApi::class.java)

    @POST("homePage/authenticateMobileApp")
    override fun logIn(
        @Header("Authorization") authorization: String,
        @Body loginEntity: LoginEntity
    ): Call<Any> = delegate.logIn(authorization, loginEntity)
}
