/*
 * Base row holder for the wallet lists; each subclass fills its row and wires the row's click.
 */
package org.dorvorix.core.clean.feature.ui.wallet.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of an AccountsAdapter.
 */
abstract class ItemViewHolder<T : Any>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(item: T, clickListener: (T) -> Unit)
}
