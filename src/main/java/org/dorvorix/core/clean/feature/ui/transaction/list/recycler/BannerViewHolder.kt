/*
 * Binds a history banner row. It sets the banner image from the banner's default image resource
 * only when the banner is not empty, then always passes the row view and the banner to the
 * caller's navigation setup.
 */
package org.dorvorix.core.clean.feature.ui.transaction.list.recycler

import android.view.View
import android.widget.ImageView
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.transaction.list.model.BannerPresentation

internal class BannerViewHolder(itemView: View) : ItemViewHolder(itemView) {

    fun bind(
        banner: BannerPresentation,
        setupNavigation: (View, BannerPresentation) -> Unit,
    ) {
        itemView.run {
            if (banner.isNotEmpty()) {
                findViewById<ImageView>(R.id.bannerImage).setImageResource(banner.defaultImageRes)
            }

            setupNavigation(this, banner)
        }
    }
}
