/*
 * Fills a tile row with its icon, name and dismiss action, then hands the row view and tile to the
 * caller's navigation setup.
 */
package org.dorvorix.core.clean.feature.ui.transaction.list.recycler

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.transaction.list.model.TilePresentation

internal class TileViewHolder(itemView: View) : ItemViewHolder(itemView) {

    fun bind(
        tile: TilePresentation,
        setupNavigation: (View, TilePresentation) -> Unit,
        removeListener: (TilePresentation) -> Unit
    ) {
        itemView.run {
            findViewById<ImageView>(R.id.tileIcon).setImageDrawable(context.getDrawable(tile.icon))
            findViewById<TextView>(R.id.title).text = tile.name
            // The dismiss listener captures this tile, so a recycled row reports whichever tile
            // was bound last.
            findViewById<ImageView>(R.id.dismissIcon).setOnClickListener { removeListener(tile) }

            setupNavigation(this, tile)
        }
    }
}
