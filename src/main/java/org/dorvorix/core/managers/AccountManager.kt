package org.dorvorix.core.managers

import org.dorvorix.core.api.Api
import org.dorvorix.core.api.RetrofitCallback
import org.dorvorix.core.model.Account
import org.dorvorix.core.model.Currency

/**
 * Legacy holder of the client's DorvoRix accounts, refilled by the accounts repository each time
 * they are fetched, for the screens that still read the legacy model.
 */
class AccountManager private constructor() {

    @Volatile
    private var accounts: List<Account> = emptyList()

    val allModelObjects: List<Account>
        get() = accounts

    /**
     * Replaces everything stored with these accounts.
     */
    @Synchronized
    fun storeModelObjects(accounts: List<Account>) {
        this.accounts = accounts.toList()
    }

    /**
     * Puts the account in place of the stored one with the same id, or adds it at the end.
     */
    @Synchronized
    fun updateModelObject(account: Account) {
        val index = accounts.indexOfFirst { it.id == account.id }
        accounts = if (index < 0) accounts + account else accounts.toMutableList().also { it[index] = account }
    }

    fun getAccountForName(name: String?): Account? = accounts.firstOrNull { it.name == name }

    /**
     * Currencies are compared by code.
     */
    fun getAccountForNameAndCurrency(name: String?, currency: Currency?): Account? =
        accounts.firstOrNull { it.name == name && it.currency?.code == currency?.code }

    fun findMainAccount(): Account? = accounts.firstOrNull { it.isMain }

    /**
     * Sends the secret answer the client last gave; the callback gets the server's answer.
     */
    fun activatePlasticCardByCode(callback: RetrofitCallback<Void>, pin: String?, qrCode: String?) {
        Api.get().activatePlasticCardByCode(SecretAnswerVerificationManager.getSecretAnswerInBase64(), pin, qrCode)
            .enqueue(callback)
    }

    companion object {
        private val instance = AccountManager()

        @JvmStatic
        fun getInstance(): AccountManager = instance
    }
}
