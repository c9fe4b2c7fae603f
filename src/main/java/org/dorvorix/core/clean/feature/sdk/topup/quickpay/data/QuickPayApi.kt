/*
 * Declares three Quick Pay endpoints: the payment types, a fee calculation and the top-up itself,
 * whose answer carries the page to pay on. Each method returns a Retrofit Call that the caller
 * must execute.
 */
package org.dorvorix.core.clean.feature.sdk.topup.quickpay.data

import org.dorvorix.core.clean.feature.sdk.topup.quickpay.data.entity.CalculationEntity
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.data.entity.PaymentTypeListEntity
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.data.entity.TopupEntity
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.data.entity.TopupFeeEntity
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.data.entity.TopupPageEntity
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Retrofit contract for the Quick Pay top-up (PLN, paid through a provider page).
 */
interface QuickPayApi {

    /**
     * Takes no parameters. The answer is a list of payment types that may be null.
     */
    @GET(GET_PAYMENT_TYPES)
    fun getPaymentTypes(): Call<PaymentTypeListEntity>

    /**
     * Sends the calculation as the request body. The answer gives the fee currency, the fee amount
     * and whether the funds suffice.
     */
    @POST(CALCULATE_TOPUP)
    fun calculateTopup(@Body calculation: CalculationEntity): Call<TopupFeeEntity>

    /**
     * POSTs the TopupEntity body. The answer holds the provider URL and the return link.
     */
    @POST(TOPUP_QUICK_PAY)
    fun topupQuickPay(@Body topup: TopupEntity): Call<TopupPageEntity>

    /**
     * The paths have no leading slash, so Retrofit resolves them relative to the base URL's path.
     */
    companion object {
        private const val GET_PAYMENT_TYPES = "quickPay/getPaymentTypes"
        private const val CALCULATE_TOPUP = "quickPay/calculateTopUp"
        private const val TOPUP_QUICK_PAY = "quickPay/doTopUp"
    }
}
