/*
 * Models one transaction row in an account history list, giving the identity and content checks
 * the AccountHistoryItem interface requires; a transaction can match by id yet differ in content.
 */
package org.dorvorix.core.clean.feature.sdk.transaction.domain.model

import java.util.Date
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Amount
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.FinancialType
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.TransactionStatus
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.TransactionType

data class TransactionItem(
    val id: Long,
    val amount: Amount,
    val feeAmount: Amount,
    val type: TransactionType,
    val financialType: FinancialType,
    val status: TransactionStatus,
    val merchantName: String,
    val date: Date
) : AccountHistoryItem {
    /**
     * Returns false for null or any other AccountHistoryItem kind; two items with id 7 match even
     * if their amounts differ.
     */
    override fun isTheSameWith(other: AccountHistoryItem?): Boolean {
        if (other is TransactionItem && other.id == this.id) return true
        return false
    }

    override fun areContentsTheSameWith(other: AccountHistoryItem): Boolean {
        // Compares every field except id, which isTheSameWith already covers, so items with
        // different ids but equal fields return true here.
        if (other is TransactionItem &&
                other.amount == this.amount &&
                other.feeAmount == this.feeAmount &&
                other.type == this.type &&
                other.financialType == this.financialType &&
                other.status == this.status &&
                other.merchantName == this.merchantName &&
                other.date == this.date) return true
        return false
    }
}
