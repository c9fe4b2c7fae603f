package org.dorvorix.core.managers

import org.dorvorix.core.model.Account

/**
 * Legacy holder of the accounts (cards) the client linked from other banks, refilled by the
 * accounts repository each time they are fetched.
 */
class OtherAccountManager private constructor() {

    @Volatile
    private var accounts: List<Account> = emptyList()

    @Synchronized
    fun clearAccounts() {
        accounts = emptyList()
    }

    /**
     * Puts the account in place of the stored one with the same id, or adds it at the end.
     */
    @Synchronized
    fun updateModelObject(account: Account) {
        val index = accounts.indexOfFirst { it.id == account.id }
        accounts = if (index < 0) accounts + account else accounts.toMutableList().also { it[index] = account }
    }

    fun getAccountForNameAndMaskedPan(name: String?, maskedPan: String?): Account? =
        accounts.firstOrNull { it.name == name && it.maskedPan == maskedPan }

    companion object {
        private val instance = OtherAccountManager()

        @JvmStatic
        fun getInstance(): OtherAccountManager = instance
    }
}
