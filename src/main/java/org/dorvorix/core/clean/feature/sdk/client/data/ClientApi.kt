package org.dorvorix.core.clean.feature.sdk.client.data

import org.dorvorix.core.clean.feature.sdk.client.data.entity.ClientConfigEntity
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Retrofit interface for the signed-in client's settings; routes are relative to the base URL.
 */
interface ClientApi {

    /**
     * The client's part of the config with the hashes of the client's reference lists.
     */
    @GET(GET_CLIENT_CONFIG)
    fun getClientConfig(): Call<ClientConfigEntity>

    /**
     * Sets the language the server speaks to the client in; the body of the answer is not read.
     */
    @PUT(UPDATE_CLIENT_LANGUAGE)
    fun updateClientLanguage(@Query(PARAM_LANG_ID) langId: Long): Call<Any>

    companion object {
        private const val PARAM_LANG_ID = "langId"

        private const val GET_CLIENT_CONFIG = "client/config"
        private const val UPDATE_CLIENT_LANGUAGE = "client/language"
    }
}
