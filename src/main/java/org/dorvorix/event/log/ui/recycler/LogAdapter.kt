/*
 * Shows LogItem entries in a RecyclerView: each view holder wraps one inflated ItemLogBinding row,
 * bind writes the item's name and payload into it, and a tap on the row passes that item to the
 * listener given at construction. Lists arrive through submitList, and DIFF_CALLBACK decides which
 * rows are moved or redrawn.
 */
package org.dorvorix.event.log.ui.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.dorvorix.event.log.databinding.ItemLogBinding
import org.dorvorix.event.log.sdk.domain.model.LogItem

class LogAdapter(private val clickListener: (LogItem) -> Unit) :
    ListAdapter<LogItem, LogAdapter.ViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemLogBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position), clickListener)
    }

    class ViewHolder(private val binding: ItemLogBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: LogItem, clickListener: (LogItem) -> Unit) {
            binding.className.text = item.name
            // Visibility is set on every bind because recycled holders keep the state of the item
            // they showed before; an empty payload collapses the view.
            binding.payload.visibility =
                if (item.payload.isNotEmpty()) View.VISIBLE else View.GONE
            binding.payload.text = item.payload
            binding.root.setOnClickListener { clickListener(item) }
        }
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<LogItem>() {

            override fun areItemsTheSame(oldItem: LogItem, newItem: LogItem): Boolean {
                // Only the same LogItem instance counts as the same row, so an equal copy in a new
                // list is diffed as a removal plus an insertion.
                return oldItem === newItem
            }

            override fun areContentsTheSame(oldItem: LogItem, newItem: LogItem): Boolean {
                return oldItem.name == newItem.name &&
                    oldItem.payload == newItem.payload &&
                    oldItem.type == newItem.type
            }
        }
    }
}
