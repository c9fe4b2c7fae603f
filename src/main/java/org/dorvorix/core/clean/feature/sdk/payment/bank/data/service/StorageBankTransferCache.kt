/*
 * Keeps the receipt-required flag as a single boolean in SharedPreferencesStorage.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.data.service

import org.dorvorix.base.data.datasource.Result
import org.dorvorix.base.data.datasource.SharedPreferencesStorage
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.api.BankTransferCache

class StorageBankTransferCache(private val storage: SharedPreferencesStorage) :
    BankTransferCache {
    /**
     * Returns success no matter what the storage write does, since its result is not inspected.
     */
    override fun saveReceiptRequired(isRequired: Boolean): Result<Unit> {
        storage.saveBoolean(KEY, isRequired)
        return Result.success(Unit)
    }

    /**
     * Reads the same key, asking for false as the default.
     */
    override fun isReceiptReceipt(): Result<Boolean> = storage.getBoolean(KEY, false)

    companion object {
        private const val KEY = "isBankTransferReceiptRequired"
    }
}
