/*
 * Shows a list of Reason items in a RecyclerView as text-only rows and passes the Reason of a
 * tapped row to the callback given at construction. Each submitted list is diffed with
 * DIFF_CALLBACK. onCreateViewHolder inflates the shared icon-and-text row, and onBindViewHolder
 * hands the item and the callback to ViewHolder.bind.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.dorvorix.base.extension.getAttributeDrawable
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.Reason
import org.dorvorix.core.databinding.ItemIconTextBinding
import org.dorvorix.ui.extension.context.getParentActivity

class ReasonsAdapter(private val clickListener: (Reason) -> Unit) :
    ListAdapter<Reason, ReasonsAdapter.ViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonsAdapter.ViewHolder {
        val binding = ItemIconTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ReasonsAdapter.ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ReasonsAdapter.ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, clickListener)
    }

    class ViewHolder(private val itemBinding: ItemIconTextBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * The theme background is resolved once per holder, not on every bind. The parent
         * activity's context is preferred, and the view's own context is used when
         * getParentActivity yields null.
         */
        init {
            (itemView.context.getParentActivity() ?: itemView.context).apply {
                itemView.background = getAttributeDrawable(
                    R.attr.selectableBackgroundItemBackground
                )
            }
        }

        fun bind(reason: Reason, clickListener: (Reason) -> Unit) = with(reason) {
            itemBinding.name.text = name

            // The shared row layout has an icon slot that reasons do not use. GONE hides it and
            // also removes the space it would take.
            itemBinding.icon.visibility = View.GONE

            // The listener is replaced on every bind, so a recycled holder reports the Reason it
            // now shows rather than the one bound before.
            itemBinding.root.setOnClickListener { clickListener(reason) }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Reason>() {
            // Rows are matched by id. A changed name on the same id then counts as a content
            // change, and the row is rebound in place instead of being removed and re-inserted.
            override fun areItemsTheSame(oldItem: Reason, newItem: Reason): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Reason, newItem: Reason): Boolean =
                oldItem.name == newItem.name
        }
    }

}
