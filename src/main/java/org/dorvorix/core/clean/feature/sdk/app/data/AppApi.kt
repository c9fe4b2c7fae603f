package org.dorvorix.core.clean.feature.sdk.app.data

import org.dorvorix.core.clean.feature.sdk.app.data.entity.ExtendedAppConfigEntity
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit interface for the application config; the route is relative to the client's base URL.
 */
interface AppApi {

    /**
     * The answer carries the config, the hashes of the language and country lists and the
     * versionColor of the given platform and version.
     */
    @GET(GET_APP_CONFIG)
    fun getAppConfig(
        @Query(PARAM_PLATFORM) platform: String,
        @Query(PARAM_VERSION) version: String,
        @Query(PARAM_LANGUAGE_CODE) languageCode: String
    ): Call<ExtendedAppConfigEntity>

    companion object {
        private const val PARAM_PLATFORM = "platform"
        private const val PARAM_VERSION = "version"
        private const val PARAM_LANGUAGE_CODE = "languageCode"

        private const val GET_APP_CONFIG = "references/appConfig"
    }
}
