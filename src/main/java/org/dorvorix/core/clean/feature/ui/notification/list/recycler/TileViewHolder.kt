package org.dorvorix.core.clean.feature.ui.notification.list.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.item_tile.view.*
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.notification.list.model.TilePresentation

/**
 * Click listener and unread dot are both reset on every bind. This keeps a recycled tile from
 * showing the previous tile's state.
 */
internal class TileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(tile: TilePresentation, clickListener: (TilePresentation) -> Unit) {
        itemView.apply {
            title.text = tile.name
            tileIcon.setBackgroundResource(tile.imageRes)
            setOnClickListener { clickListener(tile) }

            unreadIcon.visibility = if (tile.isNotRead) View.VISIBLE else View.GONE
        }
    }
}
