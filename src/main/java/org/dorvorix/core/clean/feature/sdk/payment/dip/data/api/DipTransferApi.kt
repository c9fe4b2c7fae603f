/*
 * Declares the Retrofit endpoints for Dip transfers: listing pals, available currencies and source
 * accounts, calculating a transfer, sending it and requesting one. Each method returns an
 * unexecuted Call, so the caller chooses between execute and enqueue and must handle the response
 * itself. Paths are relative and resolve against the base URL of the Retrofit instance that
 * creates this interface.
 */
package org.dorvorix.core.clean.feature.sdk.payment.dip.data.api

import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.CalculatedPaymentEntity
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.CurrencyListEntity
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.DipTransferRequestEntity
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.PalsListEntity
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.PaymentCalculationEntity
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.PaymentDetailsEntity
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.PaymentResultEntity
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.SourceAccountListEntity
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.SourceAccountsRequestEntity
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface DipTransferApi {

  @GET(GET_PAYEES)
  fun getPals(): Call<PalsListEntity>

  @GET(GET_CURRENCIES)
  fun getCurrencies(): Call<CurrencyListEntity>

  /**
   * Source accounts are fetched by POST because the query is sent in the request body.
   */
  @POST(GET_SOURCE_ACCOUNTS)
  fun getSourceAccounts(
    @Body requestEntity: SourceAccountsRequestEntity
  ): Call<SourceAccountListEntity>

  @POST(CALCULATE_TRANSFER)
  fun calculateDipTransfer(
    @Body calculationEntity: PaymentCalculationEntity
  ): Call<CalculatedPaymentEntity>

  @POST(SEND_DIP_TRANSFER)
  fun sendDipTransfer(
    @Body details: PaymentDetailsEntity
  ): Call<PaymentResultEntity>

  /**
   * The response is typed as the same entity that is sent as the request body.
   */
  @POST(REQUEST_DIP_TRANSFER)
  fun requestDipTransfer(
    @Body request: DipTransferRequestEntity
  ): Call<DipTransferRequestEntity>

  /**
   * The paths are compile-time constants so that they can be used as annotation arguments.
   */
  companion object {
    private const val GET_PAYEES = "diPPals/clientDiPPalList"
    private const val GET_CURRENCIES = "dipTransfer/availCurrencies"
    private const val GET_SOURCE_ACCOUNTS = "dipTransfer/findAccountsForDiPTransfer"
    private const val CALCULATE_TRANSFER = "dipTransfer/calculateDiPTransfer2"
    private const val SEND_DIP_TRANSFER = "dipTransfer/createDiPTransfer2"
    private const val REQUEST_DIP_TRANSFER = "dipTransfer/requestDiPTransfer"
  }
}
