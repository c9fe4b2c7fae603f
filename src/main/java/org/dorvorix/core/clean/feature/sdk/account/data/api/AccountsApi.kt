/*
 * Retrofit interface for the account endpoints: listing, reading, creating, closing, renaming,
 * setting a default and updating sharing. Each method returns an unexecuted Call, which the caller
 * must enqueue or execute. Route strings and parameter names sit in the companion object, and the
 * path templates are built from the same constant used in each @Path annotation, so the two always
 * match. Calls that change account state with the static answerType header also carry a
 * secretAnswer header whose value the caller supplies.
 */
package org.dorvorix.core.clean.feature.sdk.account.data.api

import org.dorvorix.core.clean.feature.sdk.account.data.entity.AccountAvailableCurrenciesEntity
import org.dorvorix.core.clean.feature.sdk.account.data.entity.AccountListNetworkEntity
import org.dorvorix.core.clean.feature.sdk.account.data.entity.AccountNameNetworkEntity
import org.dorvorix.core.clean.feature.sdk.account.data.entity.AccountNetworkEntity
import org.dorvorix.core.clean.feature.sdk.account.data.entity.AccountSharingDetailsNetworkEntity
import org.dorvorix.core.clean.feature.sdk.account.data.entity.CreateAccountEntity
import org.dorvorix.core.clean.feature.sdk.account.data.entity.CreatedAccountNetworkEntity
import org.dorvorix.core.clean.feature.sdk.account.data.entity.OpenAccountFeeNetworkEntity
import org.dorvorix.core.clean.feature.sdk.account.data.entity.OtherAccountListEntity
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface AccountsApi {

    /**
     * Retrofit leaves a null walletId out of the query string, so this request is also valid
     * without a wallet.
     */
    @GET(GET_DIP_ACCOUNTS)
    fun getDipAccounts(@Query(PARAM_WALLET_ID) walletId: String?): Call<AccountListNetworkEntity>

    @GET(GET_OTHER_ACCOUNTS)
    fun getOtherAccounts(): Call<OtherAccountListEntity>

    /**
     * Both ids go in the query string, for example getAccountInfo?accountId=7&walletId=w1.
     */
    @GET(GET_ACCOUNT)
    fun getAccount(
        @Query(PARAM_ACCOUNT_ID) accountId: Long,
        @Query(PARAM_WALLET_ID) walletId: String?
    ): Call<AccountNetworkEntity>

    /**
     * Nothing here encodes secretAnswer, so the caller must pass it already in the form that the
     * answerType header declares.
     */
    @POST(CREATE_ACCOUNT)
    @Headers("answerType: base64")
    fun createAccount(
        @Header("secretAnswer") secretAnswer: String,
        @Body accountParams: CreateAccountEntity
    ): Call<CreatedAccountNetworkEntity>

    @GET(GET_ACCOUNT_AVAILABLE_CURRENCIES)
    fun getAccountAvailableCurrencies(): Call<AccountAvailableCurrenciesEntity>

    @GET(GET_ACCOUNT_OPENING_FEE)
    fun getOpeningAccountFee(): Call<OpenAccountFeeNetworkEntity>

    /**
     * Call<Any> means no response body type is modeled, and callers check only whether the call
     * succeeded.
     */
    @POST(CLOSE_ACCOUNT)
    @Headers("answerType: base64")
    fun closeAccount(
        @Header("secretAnswer") secretAnswer: String,
        @Path(PARAM_ACCOUNT_ID) accountId: Long
    ): Call<Any>

    /**
     * Unlike closeAccount, this request sends no secret answer headers.
     */
    @POST(CLOSE_OTHER_ACCOUNT)
    fun closeOtherAccount(@Path(PARAM_ACCOUNT_ID) accountId: Long): Call<Any>

    @POST(RENAME_ACCOUNT)
    fun renameAccount(
        @Path(PARAM_ACCOUNT_ID) accountId: Long,
        @Body name: AccountNameNetworkEntity
    ): Call<Any>

    /**
     * This is the only route that uses PUT, so the verb must stay PUT for the server to match it.
     */
    @PUT(SET_ACCOUNT_AS_DEFAULT)
    @Headers("answerType: base64")
    fun setAccountAsDefault(
        @Header("secretAnswer") secretAnswer: String,
        @Path(PARAM_ACCOUNT_ID) accountId: Long
    ): Call<Any>

    @POST(UPDATE_ACCOUNT_SHARING)
    @Headers("answerType: base64")
    fun updateAccountSharing(
        @Header("secretAnswer") secretAnswer: String,
        @Path(PARAM_ACCOUNT_ID) accountId: Long,
        @Body details: AccountSharingDetailsNetworkEntity
    ): Call<Any>

    //#region companion

    companion object {
        //#region params

        // query and path params
        private const val PARAM_ACCOUNT_ID = "accountId"
        // These names must stay identical to the placeholders used in the route templates below.
        private const val PARAM_WALLET_ID = "walletId"

        //#endregion

        //#region routes

        // GET routes
        private const val GET_DIP_ACCOUNTS = "accounts/clientDiPAccounts3"
        private const val GET_OTHER_ACCOUNTS = "accounts/clientTopUpOtherAccounts"
        private const val GET_ACCOUNT = "accounts/getAccountInfo"

        private const val GET_ACCOUNT_AVAILABLE_CURRENCIES = "accounts/availCurrenciesForNewAccount"
        private const val GET_ACCOUNT_OPENING_FEE = "accounts/getAllOpeningAccountFee"

        // POST and PUT routes
        private const val CREATE_ACCOUNT = "accounts/create"
        // "{$PARAM_ACCOUNT_ID}" interpolates to "{accountId}", the placeholder that Retrofit fills
        // in, so accountId 42 yields accounts/42/close.
        private const val CLOSE_ACCOUNT = "accounts/{$PARAM_ACCOUNT_ID}/close"
        private const val CLOSE_OTHER_ACCOUNT = "accounts/{$PARAM_ACCOUNT_ID}/closeOtherAccount"

        private const val RENAME_ACCOUNT = "accounts/{$PARAM_ACCOUNT_ID}/renameAccount"
        private const val SET_ACCOUNT_AS_DEFAULT = "accounts/{$PARAM_ACCOUNT_ID}/setAsDefault"
        private const val UPDATE_ACCOUNT_SHARING =
            "accounts/{$PARAM_ACCOUNT_ID}/updateAccountSharingDetails"

        //#endregion

    }

    //#endregion
}
