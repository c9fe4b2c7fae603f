/*
 * Binds a tile row: it sets the name, the icon background, the unread marker and a click callback
 * that passes back the bound tile.
 */
package org.dorvorix.core.clean.feature.ui.notification.list.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.notification.list.model.TilePresentation

internal class TileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(tile: TilePresentation, clickListener: (TilePresentation) -> Unit) {
        itemView.apply {
            title.text = tile.name
            tileIcon.setBackgroundResource(tile.imageRes)
            // The listener is replaced on each bind, so a recycled view reports its current tile.
            setOnClickListener { clickListener(tile) }

            unreadIcon.visibility = if (tile.isNotRead) View.VISIBLE else View.GONE
        }
    }
}

// Views of item_tile
private val View.title: TextView get() = findViewById(R.id.title)
private val View.tileIcon: ImageView get() = findViewById(R.id.tileIcon)
/**
 * This is file-private, so it does not clash with the unreadIcon declared in
 * NotificationViewHolder.
 */
private val View.unreadIcon: ImageView get() = findViewById(R.id.unreadIcon)
