package org.dorvorix.core.clean.feature.ui.transaction.list.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The holders of the history list: banner, tile and transaction rows.
 */
internal sealed class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
