/*
 * Shows PaymentType entries as icon-and-text rows with name and drawable, and hands the tapped
 * PaymentType to the listener. Unlike the other adapters here, identity is the code field, so
 * DIFF_CALLBACK treats two entries with equal code as the same row and rebinds it only when name
 * or iconRes differs. Holders get their background once at creation; bind refreshes the text, the
 * icon and the click handler.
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
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.PaymentType
import org.dorvorix.core.databinding.ItemIconTextBinding
import org.dorvorix.ui.extension.context.getParentActivity

class PaymentTypesAdapter(
    private val clickListener: (PaymentType) -> Unit,
) : ListAdapter<PaymentType, PaymentTypesAdapter.ViewHolder>(DIFF_CALLBACK) {

    class ViewHolder(private val itemBinding: ItemIconTextBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * Done in init rather than in bind, since the background does not depend on the item.
         */
        init {
            itemView.background = (itemView.context.getParentActivity() ?: itemView.context)
                .getAttributeDrawable(R.attr.selectableBackgroundItemBackground)
        }

        fun bind(type: PaymentType, clickListener: (PaymentType) -> Unit) {
            itemBinding.name.text = type.name
            val icon = ContextCompat.getDrawable(itemBinding.root.context, type.iconRes)
            itemBinding.icon.setImageDrawable(icon)
            itemBinding.root.setOnClickListener { clickListener(type) }
        }
    }

    companion object {
        private val DIFF_CALLBACK =
            object : DiffUtil.ItemCallback<PaymentType>() {
                // Example: an entry whose code stays but whose name changes keeps its row and is
                // rebound in place, while an entry with a new code is handled as a removal plus an
                // insertion.
                override fun areItemsTheSame(
                    oldItem: PaymentType,
                    newItem: PaymentType,
                ) = oldItem.code == newItem.code

                override fun areContentsTheSame(
                    oldItem: PaymentType,
                    newItem: PaymentType,
                ) = oldItem.name == newItem.name && oldItem.iconRes == newItem.iconRes
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemIconTextBinding.inflate((LayoutInflater.from(parent.context)), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position), clickListener)
    }
}
