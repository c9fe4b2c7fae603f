package org.dorvorix.core.clean.feature.sdk.currency.data

import org.dorvorix.core.clean.feature.sdk.currency.data.entity.CurrencyListNetworkEntity
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit interface for the available currencies; they come with the country list, named in the
 * language given by langId, under the same countryHash.
 */
interface CurrenciesApi {

    @GET(GET_AVAILABLE_CURRENCIES)
    fun getAvailableCurrencies(@Query(PARAM_LANG_ID) langId: Long): Call<CurrencyListNetworkEntity>

    companion object {
        private const val PARAM_LANG_ID = "langId"

        private const val GET_AVAILABLE_CURRENCIES = "references/countries"
    }
}
