package org.dorvorix.core.clean.feature.sdk.country.data

import org.dorvorix.core.clean.feature.sdk.country.data.entity.CountryListNetworkEntity
import org.dorvorix.core.clean.feature.sdk.country.data.entity.TopCountryListNetworkEntity
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit interface for the country lists; names come in the language given by langId.
 */
interface CountriesApi {

    /**
     * Besides the countries, the answer carries the available currencies and countryHash.
     */
    @GET(GET_AVAILABLE_COUNTRIES)
    fun getAvailableCountries(@Query(PARAM_LANG_ID) langId: Long): Call<CountryListNetworkEntity>

    @GET(GET_TOP_COUNTRIES)
    fun getTopCountries(@Query(PARAM_LANG_ID) langId: Long): Call<TopCountryListNetworkEntity>

    companion object {
        private const val PARAM_LANG_ID = "langId"

        private const val GET_AVAILABLE_COUNTRIES = "references/countries"
        private const val GET_TOP_COUNTRIES = "references/topCountries"
    }
}
