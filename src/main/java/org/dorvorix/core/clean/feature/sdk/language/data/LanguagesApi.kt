package org.dorvorix.core.clean.feature.sdk.language.data

import org.dorvorix.core.clean.feature.sdk.language.data.entity.LanguageListNetworkEntity
import retrofit2.Call
import retrofit2.http.GET

/**
 * Retrofit interface for the languages the app can be shown in.
 */
interface LanguagesApi {

    /**
     * The answer carries langHash, the same hash the app config reports, so the cache can tell
     * whether it is still relevant.
     */
    @GET(GET_LANGUAGES)
    fun getLanguages(): Call<LanguageListNetworkEntity>

    companion object {
        private const val GET_LANGUAGES = "references/languages"
    }
}
