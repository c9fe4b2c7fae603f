/*
 * Lists Currency values as icon-and-text rows showing the code and its drawable, and passes the
 * tapped Currency to the listener. Updates arrive through submitList; DIFF_CALLBACK matches rows
 * by id and rebinds one only when its code or icon resource differs. Holders set their background
 * once at creation and refresh the text, the icon and the click handler on each bind.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.dorvorix.base.extension.getAttributeDrawable
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.view.amount.model.Currency
import org.dorvorix.core.databinding.ItemIconTextBinding
import org.dorvorix.ui.extension.context.getParentActivity

class CurrenciesAdapter(
    private val clickListener: (Currency) -> Unit,
) : ListAdapter<Currency, CurrenciesAdapter.ViewHolder>(DIFF_CALLBACK) {

    class ViewHolder(private val itemBinding: ItemIconTextBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        init {
            itemView.background = (itemView.context.getParentActivity() ?: itemView.context)
                .getAttributeDrawable(R.attr.selectableBackgroundItemBackground)
        }

        fun bind(currency: Currency, clickListener: (Currency) -> Unit) {
            itemBinding.name.text = currency.code
            // The drawable is loaded from iconRes on every bind, so a recycled holder does not
            // keep the previous currency's icon.
            val icon = ContextCompat.getDrawable(itemBinding.root.context, currency.iconRes)
            itemBinding.icon.setImageDrawable(icon)
            itemBinding.root.setOnClickListener { clickListener(currency) }
        }
    }

    companion object {
        private val DIFF_CALLBACK =
            object : DiffUtil.ItemCallback<Currency>() {
                override fun areItemsTheSame(oldItem: Currency, newItem: Currency) =
                    oldItem.id == newItem.id

                // Example: same id and same code but a changed iconRes gives false, so the row is
                // rebound with the new icon.
                override fun areContentsTheSame(oldItem: Currency, newItem: Currency) =
                    oldItem.code == newItem.code && oldItem.iconRes == newItem.iconRes
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemIconTextBinding.inflate((LayoutInflater.from(parent.context)), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position), clickListener)
    }
}
