/*
 * Lists payees with full name, nickname and a loading indicator, and reports taps by payee id
 * through two listeners: one for the whole row and one for the delete button. Rows are diffed by
 * id, and a row is rebound when its name, nickname or loading flag changes, so the loading
 * indicator follows state updates sent via submitList. Holders set their background once and
 * rewire both click handlers on each bind.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.dorvorix.base.extension.getAttributeDrawable
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.PayeeItem
import org.dorvorix.core.databinding.ItemPayeeBankTransferBinding
import org.dorvorix.ui.extension.context.getParentActivity

class PayeesAdapter(
    private val clickListener: (Long) -> Unit,
    private val deleteClickListener: (Long) -> Unit
) : ListAdapter<PayeeItem, PayeesAdapter.ViewHolder>(DIFF_CALLBACK) {

    class ViewHolder(private val itemBinding: ItemPayeeBankTransferBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        init {
            itemView.background = (itemView.context.getParentActivity() ?: itemView.context)
                .getAttributeDrawable(R.attr.selectableBackgroundItemBackground)
        }

        /**
         * Both listeners receive only the id captured at bind time rather than the PayeeItem;
         * rebinding replaces the handlers, so a click reports the id of the payee currently shown.
         */
        fun bind(payee: PayeeItem, clickListener: (Long) -> Unit, deleteClickListener: (Long) -> Unit) {
            itemBinding.payeeName.text = payee.fullName
            itemBinding.payeeNickname.text = payee.nickname
            itemBinding.progress.isVisible = payee.isLoading
            itemBinding.deleteButton.setOnClickListener { deleteClickListener(payee.id) }
            itemBinding.root.setOnClickListener { clickListener(payee.id) }
        }
    }

    companion object {
        private val DIFF_CALLBACK =
            object : DiffUtil.ItemCallback<PayeeItem>() {
                override fun areItemsTheSame(
                    oldItem: PayeeItem,
                    newItem: PayeeItem,
                ) = oldItem.id == newItem.id

                override fun areContentsTheSame(
                    oldItem: PayeeItem,
                    newItem: PayeeItem,
                ) = oldItem.fullName == newItem.fullName && oldItem.nickname == newItem.nickname && oldItem.isLoading == newItem.isLoading
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemPayeeBankTransferBinding.inflate((LayoutInflater.from(parent.context)), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position), clickListener, deleteClickListener)
    }
}
