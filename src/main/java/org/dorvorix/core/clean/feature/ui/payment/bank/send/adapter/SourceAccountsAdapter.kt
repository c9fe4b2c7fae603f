/*
 * Shows source accounts in a RecyclerView as icon-and-text rows and passes the SourceAccount of a
 * tapped row to the callback given at construction. Submitted lists are diffed with DIFF_CALLBACK.
 * Each bind sets the name's typeface, colour and icon from the account's fields, so every part of
 * a row's look is rewritten whenever a holder is reused.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.dorvorix.base.extension.getAttributeColor
import org.dorvorix.base.extension.getAttributeDrawable
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.SourceAccount
import org.dorvorix.core.databinding.ItemIconTextBinding
import org.dorvorix.ui.extension.context.getParentActivity

class SourceAccountsAdapter(private val clickListener: (SourceAccount) -> Unit) :
    ListAdapter<SourceAccount, SourceAccountsAdapter.ViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SourceAccountsAdapter.ViewHolder {
        val binding = ItemIconTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SourceAccountsAdapter.ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SourceAccountsAdapter.ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, clickListener)
    }

    class ViewHolder(private val itemBinding: ItemIconTextBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * Resolved once per holder from the activity theme when getParentActivity finds an
         * activity, otherwise from the view's own context.
         */
        init {
            (itemView.context.getParentActivity() ?: itemView.context).apply {
                itemView.background = getAttributeDrawable(
                    R.attr.selectableBackgroundItemBackground
                )
            }
        }

        fun bind(account: SourceAccount, clickListener: (SourceAccount) -> Unit) = with(account) {
            itemBinding.name.text = name
            // Typeface.create derives a typeface with the requested style from the current one.
            // Style is a Typeface constant, BOLD or NORMAL as the converter sets it. Because the
            // style is applied on every bind, a recycled holder that showed a bold row goes back
            // to normal.
            itemBinding.name.setTypeface(Typeface.create(itemBinding.name.typeface, style), style)
            // balance.colorAttr is a theme attribute, not a colour. It is resolved through the
            // row's context, so the colour follows the active theme.
            itemBinding.name.setTextColor(itemBinding.root.context.getAttributeColor(balance.colorAttr))

            // iconRes is a drawable resource id, loaded with the row's context.
            itemBinding.icon.setImageDrawable(
                ContextCompat.getDrawable(itemBinding.root.context, iconRes)
            )

            itemBinding.root.setOnClickListener { clickListener(account) }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SourceAccount>() {
            override fun areItemsTheSame(oldItem: SourceAccount, newItem: SourceAccount): Boolean =
                oldItem.id == newItem.id

            // Content equality compares exactly the four fields that bind reads: name, style,
            // balance and iconRes. A change to any of them rebinds the row, while a change only to
            // currencyId or isEnoughFunds does not.
            override fun areContentsTheSame(oldItem: SourceAccount, newItem: SourceAccount): Boolean =
                oldItem.name == newItem.name &&
                        oldItem.style == newItem.style &&
                        oldItem.balance == newItem.balance &&
                        oldItem.iconRes == newItem.iconRes
        }
    }

}
