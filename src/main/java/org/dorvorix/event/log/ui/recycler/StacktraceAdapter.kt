/*
 * Shows StacktraceItem entries as read-only rows with no click handling: each bind writes the
 * name, the 'at' text and the payload into an ItemStackTraceBinding row, hiding either of the last
 * two when it is empty. Lists arrive through submitList, and DIFF_CALLBACK decides which rows are
 * redrawn.
 */
package org.dorvorix.event.log.ui.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.dorvorix.event.log.databinding.ItemStackTraceBinding
import org.dorvorix.event.log.sdk.domain.model.StacktraceItem

class StacktraceAdapter : ListAdapter<StacktraceItem, StacktraceAdapter.ViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemStackTraceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ViewHolder(private val binding: ItemStackTraceBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: StacktraceItem) {
            binding.name.text = item.name
            // Both visibilities are reset on every bind, since a recycled holder would otherwise
            // keep a view hidden or shown from its previous item; an empty string gives GONE.
            binding.happenedAt.visibility =
                if (item.at.isNotEmpty()) View.VISIBLE else View.GONE
            binding.happenedAt.text = item.at
            binding.payload.visibility =
                if (item.payload.isNotEmpty()) View.VISIBLE else View.GONE
            binding.payload.text = item.payload
        }
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<StacktraceItem>() {

            override fun areItemsTheSame(oldItem: StacktraceItem, newItem: StacktraceItem): Boolean {
                return oldItem::class == newItem::class
            }

            override fun areContentsTheSame(oldItem: StacktraceItem, newItem: StacktraceItem): Boolean {
                // A row is redrawn only when name, at or payload differs, so changes in fields not
                // compared here leave the old text on screen.
                return oldItem.name == newItem.name &&
                    oldItem.at == newItem.at &&
                    oldItem.payload == newItem.payload
            }
        }
    }
}
