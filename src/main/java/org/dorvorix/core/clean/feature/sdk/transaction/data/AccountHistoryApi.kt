/*
 * Declares the Retrofit endpoints for an account's history list, the details of one history item
 * and a card transaction receipt. Each method returns an unexecuted Call, so the caller decides
 * when and on which thread to run it, and path placeholders are filled from the Path arguments by
 * name.
 */
package org.dorvorix.core.clean.feature.sdk.transaction.data

import org.dorvorix.core.clean.feature.sdk.transaction.data.entity.AccountTransactionsEntity
import org.dorvorix.core.clean.feature.sdk.transaction.data.entity.ReceiptEntity
import org.dorvorix.core.clean.feature.sdk.transaction.data.entity.TransactionDetailsEntity
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface AccountHistoryApi {

    @GET(GET_TRANSACTIONS)
    fun getTransactions(
        @Path(PARAM_ACCOUNT_ID) accountId: Long
    ): Call<AccountTransactionsEntity>

    @GET(GET_TRANSACTION_DETAILS)
    fun getTransactionDetails(
        @Path(PARAM_TYPE_ID) typeId: Long,
        @Path(PARAM_ID) id: Long
    ): Call<TransactionDetailsEntity>

    @GET(GET_TRANSACTION_RECEIPT)
    fun getTransactionReceipt(@Query(PARAM_TRANSACTION_ID) transactionId: String): Call<ReceiptEntity>

    companion object {
        private const val GET_TRANSACTIONS = "accounts/{accountId}/accountHistoryList"
        // Placeholders are bound by name, not by argument position, so typeId always fills the
        // first segment and id the second.
        private const val GET_TRANSACTION_DETAILS = "accounts/{typeId}/{id}/accountDetailsItem2"
        private const val GET_TRANSACTION_RECEIPT = "mastercard/generateTransactionReceipt"
        private const val PARAM_ID = "id"
        private const val PARAM_TYPE_ID = "typeId"
        // The receipt id is sent as a query parameter; for example, transactionId "42" produces
        // ?tranItemId=42.
        private const val PARAM_TRANSACTION_ID = "tranItemId"
        private const val PARAM_ACCOUNT_ID = "accountId"
    }
}
