/*
 * Implements AccountsApi by forwarding every call, with its arguments unchanged, to a
 * Retrofit-generated implementation of the same interface. Each method only builds a Retrofit
 * Call; nothing is sent until the caller executes or enqueues it. A Call can run only once, so a
 * repeated request needs a fresh call to the method.
 */
package org.dorvorix.core.clean.feature.sdk.account.data.service

import org.dorvorix.core.clean.feature.sdk.account.data.api.AccountsApi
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
import retrofit2.Retrofit

internal class AccountsNetworkService(
    retrofit: Retrofit
) : AccountsApi {

    /**
     * Retrofit.create builds the proxy from the annotations on AccountsApi once, when this service
     * is constructed, and every method below reuses it.
     */
    private val delegate: AccountsApi = retrofit.create(AccountsApi::class.java)

    /**
     * Call<Any> leaves the response body unmapped to a specific entity; the secret answer is
     * passed through as given.
     */
    override fun closeAccount(secretAnswer: String, accountId: Long): Call<Any> =
        delegate.closeAccount(secretAnswer, accountId)

    override fun closeOtherAccount(accountId: Long): Call<Any> = delegate.closeOtherAccount(accountId)

    /**
     * The created account comes back as a CreatedAccountNetworkEntity once the call is executed.
     */
    override fun createAccount(secretAnswer: String, accountParams: CreateAccountEntity): Call<CreatedAccountNetworkEntity> =
        delegate.createAccount(secretAnswer, accountParams)

    /**
     * A null walletId is forwarded as null; how Retrofit encodes it depends on the annotation in
     * AccountsApi.
     */
    override fun getAccount(accountId: Long, walletId: String?): Call<AccountNetworkEntity> =
        delegate.getAccount(accountId, walletId)

    override fun getAccountAvailableCurrencies(): Call<AccountAvailableCurrenciesEntity> =
        delegate.getAccountAvailableCurrencies()

    override fun getDipAccounts(walletId: String?): Call<AccountListNetworkEntity> =
        delegate.getDipAccounts(walletId)

    override fun getOpeningAccountFee(): Call<OpenAccountFeeNetworkEntity> = delegate.getOpeningAccountFee()

    override fun getOtherAccounts(): Call<OtherAccountListEntity> = delegate.getOtherAccounts()

    override fun renameAccount(accountId: Long, name: AccountNameNetworkEntity): Call<Any> =
        delegate.renameAccount(accountId, name)

    override fun setAccountAsDefault(secretAnswer: String, accountId: Long): Call<Any> =
        delegate.setAccountAsDefault(secretAnswer, accountId)

    override fun updateAccountSharing(
        secretAnswer: String,
        accountId: Long,
        details: AccountSharingDetailsNetworkEntity
    ): Call<Any> = delegate.updateAccountSharing(
        secretAnswer,
        accountId,
        details
    )
}
