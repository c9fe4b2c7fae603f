/*
 * Shows dip accounts as item_account rows. onCreateViewHolder inflates a row for
 * DipAccountViewHolder. Its bind fills in the name, masked PAN, currency and the available, total
 * and blocked amounts, puts the default account in bold, dims frozen accounts and forwards taps to
 * the listener. DIFF_CALLBACK goes to the superclass and matches rows by id.
 */
package org.dorvorix.core.clean.feature.ui.wallet.view

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import org.dorvorix.base.extension.inflate
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.coinsToString
import org.dorvorix.core.clean.feature.ui.wallet.model.DipAccountPresentation

class DipAccountsAdapter : AccountsAdapter<DipAccountPresentation>(DIFF_CALLBACK) {


    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DipAccountViewHolder {
        return DipAccountViewHolder(
            parent.inflate(R.layout.item_account)
        )
    }

    class DipAccountViewHolder(itemView: View) : ItemViewHolder<DipAccountPresentation>(itemView) {

        override fun bind(
            item: DipAccountPresentation,
            clickListener: (DipAccountPresentation) -> Unit
        ) {
            // Each lookup is null-safe, so if the layout lacks one of these ids, that part is
            // skipped rather than crashing.
            with(itemView) {
                findViewById<TextView?>(R.id.accountName)?.apply {
                    text = item.name
                    // Starts from a normal-style variant of the current typeface, so a recycled
                    // row that was bold for an earlier default account goes back to normal. Only
                    // the default account gets BOLD.
                    setTypeface(
                        /* tf = */ Typeface.create(typeface, Typeface.NORMAL),
                        /* style = */ if (item.isDefault) Typeface.BOLD else Typeface.NORMAL
                    )
                }
                findViewById<TextView?>(R.id.maskedPan)?.text = item.maskedPan
                findViewById<ImageView?>(R.id.currencyIcon)?.setImageResource(item.currency.icon)
                findViewById<TextView?>(R.id.currencyCode)?.text = item.currency.code
                findViewById<TextView?>(R.id.availableAmount)?.text =
                    item.availableAmount.coinsToString()
                findViewById<TextView?>(R.id.totalAmount)?.text = item.totalAmount.coinsToString()
                findViewById<TextView?>(R.id.pendingAmount)?.text = item.blockedAmount.coinsToString()
                // Both branches set alpha, so a recycled row never keeps an earlier frozen item's
                // dimming. A frozen row shows these four views at half opacity, while the masked
                // PAN, icon and blocked amount stay opaque.
                val frozenAlpha = if (item.isFrozen) 0.5f else 1.0f
                findViewById<TextView?>(R.id.accountName)?.alpha = frozenAlpha
                findViewById<TextView?>(R.id.currencyCode)?.alpha = frozenAlpha
                findViewById<TextView?>(R.id.totalAmount)?.alpha = frozenAlpha
                findViewById<TextView?>(R.id.availableAmount)?.alpha = frozenAlpha

                setOnClickListener { clickListener.invoke(item) }
            }
        }
    }

    companion object {

        /**
         * Contents are compared field by field over everything bind displays, so any change to the
         * name, amounts, flags, PAN or currency triggers a rebind.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<DipAccountPresentation> = object : DiffUtil.ItemCallback<DipAccountPresentation>() {

            override fun areItemsTheSame(
                oldItem: DipAccountPresentation,
                newItem: DipAccountPresentation
            ): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: DipAccountPresentation,
                newItem: DipAccountPresentation
            ): Boolean = oldItem.name == newItem.name &&
                oldItem.availableAmount == newItem.availableAmount &&
                oldItem.totalAmount == newItem.totalAmount &&
                oldItem.blockedAmount == newItem.blockedAmount &&
                oldItem.isDefault == newItem.isDefault &&
                oldItem.isFrozen == newItem.isFrozen &&
                oldItem.maskedPan == newItem.maskedPan &&
                oldItem.currency.code == newItem.currency.code &&
                oldItem.currency.icon == newItem.currency.icon
        }
    }
}
