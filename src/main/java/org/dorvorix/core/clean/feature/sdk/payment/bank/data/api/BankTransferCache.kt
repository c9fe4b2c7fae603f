/*
 * Saves and reads back one receipt-required flag, and both operations return a Result.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.data.api

import org.dorvorix.base.data.datasource.Result

internal interface BankTransferCache {

    fun saveReceiptRequired(isRequired: Boolean): Result<Unit>

    fun isReceiptReceipt(): Result<Boolean>
}
