/*
 * Shows other accounts as item_other_account_card rows. OtherAccountViewHolder.bind fills in the
 * name and masked PAN, picks the type icon through CardUtils from the masked PAN and forwards row
 * taps to the listener. DIFF_CALLBACK matches rows by id.
 */
package org.dorvorix.core.clean.feature.ui.wallet.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import org.dorvorix.base.extension.inflate
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.wallet.model.OtherAccountPresentation
import org.dorvorix.core.utils.CardUtils

class OtherAccountsAdapter : AccountsAdapter<OtherAccountPresentation>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OtherAccountViewHolder {
        return OtherAccountViewHolder(parent.inflate(R.layout.item_other_account_card))
    }

    class OtherAccountViewHolder(itemView: View) : ItemViewHolder<OtherAccountPresentation>(itemView) {

        override fun bind(
            item: OtherAccountPresentation,
            clickListener: (OtherAccountPresentation) -> Unit
        ) {
            // These lookups are not null-checked, so item_other_account_card must contain all
            // three ids or bind throws.
            itemView.run {
                findViewById<TextView>(R.id.accountName).text = item.name
                // The icon depends only on maskedPan, so comparing maskedPan in DIFF_CALLBACK is
                // enough to catch icon changes.
                val cardType = CardUtils.getCardType(item.maskedPan)
                findViewById<ImageView>(R.id.accountTypeIcon).setImageResource(CardUtils.getCardTypeImage(cardType))
                findViewById<TextView>(R.id.maskedPan).text = item.maskedPan

                // Replaces any listener from an earlier bind, so a recycled row reports its
                // current item.
                setOnClickListener { clickListener.invoke(item) }
            }
        }
    }

    companion object {

        val DIFF_CALLBACK: DiffUtil.ItemCallback<OtherAccountPresentation> = object : DiffUtil.ItemCallback<OtherAccountPresentation>() {

            override fun areItemsTheSame(
                oldItem: OtherAccountPresentation,
                newItem: OtherAccountPresentation
            ): Boolean = oldItem.id == newItem.id

            // Rows with the same id rebind only when the name or masked PAN differs.
            override fun areContentsTheSame(
                oldItem: OtherAccountPresentation,
                newItem: OtherAccountPresentation
            ): Boolean = oldItem.name == newItem.name && oldItem.maskedPan == newItem.maskedPan
        }
    }
}
