package org.dorvorix.core.clean.feature.sdk.topup.data

import org.dorvorix.core.clean.feature.sdk.topup.data.entity.PopularTopupAmountsEntity
import retrofit2.Call
import retrofit2.http.GET

/**
 * Retrofit contract for the top-up data shared by the top-up and card-transfer screens.
 */
interface TopupApi {

    @GET(GET_POPULAR_TOPUP_AMOUNTS)
    fun getPopularTopupAmounts(): Call<PopularTopupAmountsEntity>

    companion object {
        private const val GET_POPULAR_TOPUP_AMOUNTS = "topUp/getPopularTopUpAmounts"
    }
}
