/*
 * Renders transaction rows, each inflated from item_transaction and filled from a
 * TransactionPresentation. bind casts every item to that subtype, so any other TransactionItem in
 * the list throws ClassCastException. The amount and currency views appear only when a currency
 * amount is present and are tinted with the presentation's indicator colour. The fee line appears
 * only when a fee amount is present. Views are reached through the file-private View properties at
 * the bottom of the file.
 */
package org.dorvorix.core.activity.home.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import org.dorvorix.base.extension.inflate
import org.dorvorix.core.R
import org.dorvorix.core.activity.home.model.TransactionItem
import org.dorvorix.core.activity.home.model.TransactionPresentation
import org.dorvorix.core.clean.base.extension.coinsToString
import org.dorvorix.core.clean.base.presentation.recycler.adapter.BaseAdapter

class TransactionsAdapter : BaseAdapter<TransactionItem>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder {
        return TransactionViewHolder(parent.inflate(R.layout.item_transaction))
    }

    class TransactionViewHolder(
        itemView: View
    ) : BaseAdapter.ViewHolder<TransactionItem>(itemView) {

        override fun bind(
            presentation: TransactionItem,
            isEnabled: Boolean,
            clickListener: (TransactionItem) -> Unit
        ) {
            // After this cast, presentation is smart-cast to TransactionPresentation for the rest
            // of bind.
            presentation as TransactionPresentation

            itemView.bindCurrencyAmount(presentation)

            itemView.status.setImageResource(presentation.statusIconResId)
            itemView.time.text = presentation.time

            itemView.type.text = presentation.type

            itemView.merchantName.text = presentation.fullName

            itemView.fee.isVisible = presentation.feeCurrencyAmount.isNotEmpty()
            // The text is set even when the fee view is hidden; the format receives the symbol
            // first and then the amount converted by coinsToString.
            itemView.fee.text = itemView.context.getString(
                R.string.payment_fee_currency_amount,
                presentation.feeCurrencyAmount.currencySymbol,
                presentation.feeCurrencyAmount.amount.coinsToString()
            )

            // The listener is reset on each bind, so a recycled row reports the item currently
            // bound to it.
            itemView.setOnClickListener { clickListener.invoke(presentation) }
        }

        private fun View.bindCurrencyAmount(presentation: TransactionPresentation) {
            val isFiatCurrency = presentation.currencyAmount.isNotEmpty()
            // When the amount is empty, the views are only hidden and keep the text and colour
            // from a row bound earlier.
            if (isFiatCurrency) {
                amount.text = presentation.currencyAmount.amount.coinsToString()
                amount.setTextColor(presentation.getIndicatorColor(context))
                currency.text = presentation.currencyAmount.currencySymbol
                currency.setTextColor(presentation.getIndicatorColor(context))
            }
            amount.isVisible = isFiatCurrency
            currency.isVisible = isFiatCurrency
        }
    }
}

// The views of item_transaction, looked up by id.
private val View.status: ImageView get() = findViewById(R.id.status)
private val View.time: TextView get() = findViewById(R.id.time)
private val View.type: TextView get() = findViewById(R.id.type)
private val View.merchantName: TextView get() = findViewById(R.id.merchantName)
private val View.fee: TextView get() = findViewById(R.id.fee)
private val View.amount: TextView get() = findViewById(R.id.amount)
private val View.currency: TextView get() = findViewById(R.id.currency)
