/*
 * Holds the transaction details shown inside a notification, with the content check that
 * NotificationPresentation.areContentsTheSameWith relies on.
 */
package org.dorvorix.core.clean.feature.ui.notification.list.model

import java.util.Date

import androidx.annotation.DrawableRes

import org.dorvorix.base.extension.emptyDate
import org.dorvorix.base.extension.empty
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.FinancialType

data class TransactionPresentation(
    val id: Long,
    val type: String,
    val typeId: Long,
    val merchantName: String,
    val date: Date,
    val amount: AmountPresentation,
    val feeAmount: AmountPresentation,
    val financialType: FinancialType,
    val stateName: String,
    @DrawableRes
    val statusIcon: Int
) {
    /**
     * Compares every field but id and typeId; amount and feeAmount use AmountPresentation's data
     * class equality, so a change in currencyId or currencyCode counts even though the printed
     * text stays the same.
     */
    fun areContentsTheSame(transaction: TransactionPresentation): Boolean {
        return transaction.type == this.type
            && transaction.merchantName == this.merchantName
            && transaction.date == this.date
            && transaction.amount == this.amount
            && transaction.feeAmount == this.feeAmount
            && transaction.financialType == this.financialType
            && transaction.stateName == this.stateName
            && transaction.statusIcon == this.statusIcon
    }

    companion object {
        /**
         * Placeholder used by NotificationPresentation's detailsReference constructor: zero ids,
         * empty strings, EMPTY amounts, FinancialType.NONE and the waiting icon.
         */
        val EMPTY = TransactionPresentation(
            id = 0,
            type = String.empty(),
            typeId = 0,
            merchantName = String.empty(),
            amount = AmountPresentation.EMPTY,
            feeAmount = AmountPresentation.EMPTY,
            date = emptyDate(),
            financialType = FinancialType.NONE,
            stateName = String.empty(),
            statusIcon = R.drawable.ic_waiting
        )

    }
}
