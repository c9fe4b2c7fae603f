/*
 * Holds one transaction row for an account-history list. It reports a transaction view type and
 * gives two comparisons: identity by id alone, and content by the displayed fields.
 */
package org.dorvorix.core.clean.feature.ui.transaction.list.model

import java.util.Date

import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.FinancialType

data class TransactionPresentation(
    val id: Long,
    val time: String,
    override var date: Date,
    val status: String,
    val statusIconResId: Int,
    val type: String,
    val typeId: Long,
    val amount: AmountPresentation,
    val financialType: FinancialType,
    val merchantName: String,
    val feeAmount: AmountPresentation
) : AccountHistoryItemPresentation {

    override val viewType: Int = R.id.rcv_view_type_transaction

    /**
     * Two items count as the same only when the other is also a transaction with an equal id. Any
     * other item kind, or null, gives false.
     */
    override fun isTheSameWith(other: AccountHistoryItemPresentation?): Boolean {
        return other is TransactionPresentation && other.id == this.id
    }

    /**
     * Compares time, date, status, type id, amount, fee, financial type and merchant name. The id
     * is left to isTheSameWith.
     */
    override fun areContentsTheSameWith(other: AccountHistoryItemPresentation): Boolean {
        return other is TransactionPresentation &&
                other.time == this.time &&
                other.date == this.date &&
                other.status == this.status &&
                other.typeId == this.typeId &&
                other.amount == this.amount &&
                other.feeAmount == this.feeAmount &&
                other.financialType == this.financialType &&
                other.merchantName == this.merchantName
    }
}
