/*
 * Declares the bank transfer network endpoints as a Retrofit service. It covers lookups for
 * payment types, currencies, countries and reasons, a source-account query, payment calculation
 * and execution, and payee list, create, update and delete. Each method only builds a Retrofit
 * Call, and no request is sent until the caller executes or enqueues it; a Call runs once and must
 * be cloned to run again. Paths come from the companion constants and are relative to the Retrofit
 * base URL.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.data.api

import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network.CalculatedPaymentEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network.CountryListEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network.CurrencyListEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network.PayeeEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network.PayeeIdEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network.PayeeListEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network.PaymentCalculationEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network.PaymentDetailsEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network.PaymentResultEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network.ReasonListEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network.SourceAccountListEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network.SourceAccountsRequestEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network.TypeListEntity
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

internal interface BankTransferApi {

    @GET(GET_PAYMENT_TYPES)
    fun getPaymentTypes(): Call<TypeListEntity>

    @GET(GET_CURRENCIES)
    fun getCurrencies(): Call<CurrencyListEntity>

    /**
     * This overload narrows currencies to one payment type, and the value fills the {paymentType}
     * segment. For example, type "A" requests payee/A/availCurrencies2, and Retrofit URL-encodes
     * the value by default.
     */
    @GET(GET_CURRENCIES_FOR_TYPE)
    fun getCurrencies(@Path(PAYMENT_TYPE) type: String): Call<CurrencyListEntity>

    @GET(GET_COUNTRIES_FOR_TYPE)
    fun getCountries(@Path(PAYMENT_TYPE) type: String): Call<CountryListEntity>

    /**
     * The filter travels in the POST body, serialized by whichever converter the Retrofit instance
     * was built with.
     */
    @POST(GET_SOURCE_ACCOUNTS)
    fun getSourceAccounts(@Body entity: SourceAccountsRequestEntity): Call<SourceAccountListEntity>

    @GET(GET_PAYMENT_REASONS)
    fun getReasons(): Call<ReasonListEntity>

    @POST(CALCULATE_PAYMENT)
    fun calculatePayment(@Body paymentCalculation: PaymentCalculationEntity): Call<CalculatedPaymentEntity>

    @POST(EXECUTE_PAYMENT)
    fun executePayment(@Body paymentDetails: PaymentDetailsEntity): Call<PaymentResultEntity>

    @GET(GET_PAYEES)
    fun getPayees(): Call<PayeeListEntity>

    @POST(CREATE_PAYEE)
    fun createPayee(@Body payee: PayeeEntity): Call<PayeeEntity>

    /**
     * The response body is typed as Any, so no typed payee comes back and callers can rely only on
     * whether the call succeeded.
     */
    @POST(UPDATE_PAYEE)
    fun updatePayee(@Body payee: PayeeEntity): Call<Any>

    /**
     * Only the payee id is sent, wrapped in PayeeIdEntity, and the response is untyped as it is
     * for updatePayee.
     */
    @POST(DELETE_PAYEE)
    fun deletePayee(@Body payee: PayeeIdEntity): Call<Any>

    companion object {
        // Both the path templates and the @Path annotations read this name, so they stay matched.
        // If they differed, Retrofit would reject the method when building the request.
        private const val PAYMENT_TYPE = "paymentType"
        private const val GET_PAYMENT_TYPES = "payee/availPayments"
        private const val GET_CURRENCIES = "payee/allAvailCurrencies"
        private const val GET_CURRENCIES_FOR_TYPE = "payee/{$PAYMENT_TYPE}/availCurrencies2"
        private const val GET_COUNTRIES_FOR_TYPE = "payee/{$PAYMENT_TYPE}/availCountries2"
        private const val GET_SOURCE_ACCOUNTS = "payments/findAccountsForBankTransfer"
        private const val GET_PAYEES = "payee/clientPayeeList2"
        private const val CREATE_PAYEE = "payee/newPayee3"
        private const val UPDATE_PAYEE = "payee/updatePayee3"
        private const val DELETE_PAYEE = "payee/deletePayee2"
        private const val GET_PAYMENT_REASONS = "payments/bankTransferReasonList"
        private const val CALCULATE_PAYMENT = "payments/calculateBankTransfer"
        private const val EXECUTE_PAYMENT = "payments/createBankTransfer2"
    }
}
