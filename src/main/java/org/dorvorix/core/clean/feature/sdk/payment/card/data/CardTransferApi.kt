/*
 * Declares the Retrofit endpoints for card transfers: checking a recipient card, calculating the
 * fee, executing the payment, and listing or closing saved recipient cards. Each method only
 * builds a Call, so nothing is sent until the caller executes it, and Retrofit resolves the
 * relative paths in the companion against its base URL.
 */
package org.dorvorix.core.clean.feature.sdk.payment.card.data

import org.dorvorix.core.clean.feature.sdk.payment.card.data.entity.CalculationEntity
import org.dorvorix.core.clean.feature.sdk.payment.card.data.entity.CardDetailsEntity
import org.dorvorix.core.clean.feature.sdk.payment.card.data.entity.CardVerificationEntity
import org.dorvorix.core.clean.feature.sdk.payment.card.data.entity.FeeEntity
import org.dorvorix.core.clean.feature.sdk.payment.card.data.entity.PaymentDetailsEntity
import org.dorvorix.core.clean.feature.sdk.payment.card.data.entity.RecipientCardsEntity

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

internal interface CardTransferApi {

    @POST(CHECK_RECIPIENT_CARD_BY_PAN)
    fun checkRecipientCard(@Body cardEntity: CardVerificationEntity): Call<CardDetailsEntity>

    @POST(CALCULATE_PAYMENT)
    fun calculate(@Body calculationEntity: CalculationEntity): Call<FeeEntity>

    @POST(EXECUTE_PAYMENT)
    fun executePayment(@Body paymentDetailsEntity: PaymentDetailsEntity): Call<Any>

    @GET(GET_RECIPIENT_CARDS)
    fun getCards(): Call<RecipientCardsEntity>

    /**
     * Closing a card is a POST with no body. Retrofit puts accountId into the {accountId} segment
     * of the path, so PARAM_ACCOUNT_ID must match that placeholder name.
     */
    @POST(DELETE_RECIPIENT_CARD)
    fun deleteCard(@Path(PARAM_ACCOUNT_ID) accountId: Long): Call<Any>

    /**
     * These are const vals because annotation arguments must be compile-time constants.
     */
    companion object {
        private const val CHECK_RECIPIENT_CARD_BY_PAN = "mastercard/checkRecipientCard"
        private const val CALCULATE_PAYMENT = "mastercard/calculatePayment"
        private const val EXECUTE_PAYMENT = "mastercard/doMoneySendPayment"
        private const val DELETE_RECIPIENT_CARD = "accounts/{accountId}/closeOtherAccount"
        private const val GET_RECIPIENT_CARDS = "accounts/clientPaymentOtherAccounts"
        private const val PARAM_ACCOUNT_ID = "accountId"
    }
}
