/*
 * Fills a transaction row: status icon, time, type and merchant name are set directly, while
 * amount, currency and fee are shown or hidden depending on whether their data is empty. bind runs
 * the two helpers before passing the row view and transaction to the caller's navigation setup.
 * Each call rewrites visibility, so a recycled row does not keep the previous item's shown or
 * hidden state.
 */
package org.dorvorix.core.clean.feature.ui.transaction.list.recycler

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.coinsToString
import org.dorvorix.core.clean.feature.ui.transaction.list.model.AmountPresentation
import org.dorvorix.core.clean.feature.ui.transaction.list.model.TransactionPresentation
import org.dorvorix.core.clean.feature.ui.transaction.list.model.colorAttr
import org.dorvorix.core.utils.AndroidUtils

internal class TransactionViewHolder(itemView: View) : ItemViewHolder(itemView) {

    fun bind(
        transaction: TransactionPresentation,
        setupNavigation: (View, TransactionPresentation) -> Unit,
    ) {
        itemView.run {
            findViewById<ImageView>(R.id.status).setImageResource(transaction.statusIconResId)
            findViewById<TextView>(R.id.time).text = transaction.time
            findViewById<TextView>(R.id.type).text = transaction.type
            findViewById<TextView>(R.id.merchantName).text = transaction.merchantName
            bindAmount(transaction)
            bindFee(transaction.feeAmount)

            setupNavigation(this, transaction)
        }
    }

    /**
     * Uses a safe call because the fee view may be absent from the layout, and returns that view
     * or null. Text is only formatted when the fee is non-empty; a hidden fee keeps its old text
     * but is not shown.
     */
    private fun bindFee(amount: AmountPresentation): TextView? = itemView.run {
        findViewById<TextView>(R.id.fee)?.apply {
            val hasFeeData = !amount.isEmpty()
            visibility = if (hasFeeData) View.VISIBLE else View.GONE

            if (visibility == View.VISIBLE) {
                text = context.getString(
                    R.string.payment_fee_currency_amount,
                    amount.currencySymbol,
                    amount.value?.coinsToString(),
                )
            }
        }
    }

    /**
     * Both views are toggled before the data check, so an empty amount hides them even on a
     * recycled row. Text and color are only written when data exists, and amount and currency
     * share one color resolved from the financial type's theme attribute.
     */
    private fun bindAmount(transaction: TransactionPresentation) = itemView.run {
        val hasAmountData = !transaction.amount.isEmpty()
        findViewById<TextView>(R.id.amount).visibility =
            if (hasAmountData) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.currency).visibility =
            if (hasAmountData) View.VISIBLE else View.GONE

        // bind amount and currency only if we have data
        if (hasAmountData) {
            // resolve text color for "amount" and "currency"
            val textColor =
                AndroidUtils.resolveThemeColor(
                    context,
                    transaction.financialType.colorAttr
                )

            // amount
            findViewById<TextView>(R.id.amount).text = transaction.amount.value?.coinsToString()
            findViewById<TextView>(R.id.amount).setTextColor(textColor)

            // currency
            findViewById<TextView>(R.id.currency).text = transaction.amount.currencySymbol
            findViewById<TextView>(R.id.currency).setTextColor(textColor)
        }
    }
}
