package org.dorvorix.core.activity.registration.api

import org.dorvorix.base.extension.koin.getKoin
import org.dorvorix.core.api.ErrorHandlingAdapter.DorvoRixCall
import org.dorvorix.core.api.entity.RegisterNewClientResponseEntity
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The legacy calls of the registration activity: save points, selfies and the new client.
 */
interface RegistrationApi {

    @POST("registration/savePoint")
    fun saveRegistrationPoint(@Body entity: RegistrationDataEntity): DorvoRixCall<Void>

    @POST("registration/saveSelfie/{phone}/{faceMode}")
    fun saveSelfie(
        @Path("phone") phone: String,
        @Path("faceMode") faceMode: String,
        @Body entity: SaveImageRequestEntity
    ): DorvoRixCall<Void>

    @POST("registration/registerNewClient")
    fun registerNewClient(@Body entity: RegistrationDataEntity): DorvoRixCall<RegisterNewClientResponseEntity>

    companion object {
        /**
         * Built on the app's Retrofit, so it shares its client, cookies and base URL.
         */
        @JvmStatic
        fun get(): RegistrationApi = getKoin().get<Retrofit>().create(RegistrationApi::class.java)
    }
}
