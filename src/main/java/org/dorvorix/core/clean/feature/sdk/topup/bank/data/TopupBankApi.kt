package org.dorvorix.core.clean.feature.sdk.topup.bank.data

import org.dorvorix.core.clean.feature.sdk.topup.bank.data.entity.AccountCredentialsListEntity
import retrofit2.Call
import retrofit2.http.GET

/**
 * Retrofit contract for topping up by bank transfer: the client's own account details.
 */
interface TopupBankApi {

    @GET(GET_ACCOUNT_CREDENTIALS)
    fun getAccountCredentials(): Call<AccountCredentialsListEntity>

    companion object {
        private const val GET_ACCOUNT_CREDENTIALS = "topUp/getPaymentDetails"
    }
}
