package org.dorvorix.core.clean.feature.ui.wallet.view

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

/**
 * List adapter of an AccountsView; a row click reports the row's item to the listener set last.
 */
abstract class AccountsAdapter<T : Any>(
    diffCallback: DiffUtil.ItemCallback<T>
) : ListAdapter<T, ItemViewHolder<T>>(diffCallback) {

    private var clickListener: (T) -> Unit = {}

    fun setClickListener(clickListener: (T) -> Unit) {
        this.clickListener = clickListener
    }

    override fun onBindViewHolder(holder: ItemViewHolder<T>, position: Int) {
        // The listener is read through a lambda, so a later setClickListener also reaches rows
        // bound before it.
        holder.bind(getItem(position)) { clickListener(it) }
    }
}
