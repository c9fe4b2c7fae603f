/*
 * Shows a mixed list of notification rows and tiles through ListAdapter, which uses DiffUtil to
 * apply list changes. Each item's viewType decides which holder is inflated, and onBindViewHolder
 * then casts the item to the matching presentation type. Every new notification holder gets its
 * own director from the provider function.
 */
package org.dorvorix.core.clean.feature.ui.notification.list.recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.dorvorix.base.extension.inflate
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.notification.list.model.NotificationItem
import org.dorvorix.core.clean.feature.ui.notification.list.model.NotificationPresentation
import org.dorvorix.core.clean.feature.ui.notification.list.model.TilePresentation
import org.dorvorix.core.clean.feature.ui.notification.view.ActionButtonDirector

internal class NotificationsAdapter(
    private val provideActionButtonsDirector: () -> ActionButtonDirector<NotificationPresentation>,
    private val clickListener: (NotificationItem) -> Unit
) : ListAdapter<NotificationItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Identity and content checks are delegated to the items themselves, so the diff is only
         * as accurate as their isTheSameWith and areContentsTheSameWith.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<NotificationItem>() {
            override fun areItemsTheSame(oldItem: NotificationItem, newItem: NotificationItem) =
                oldItem.isTheSameWith(newItem)

            override fun areContentsTheSame(oldItem: NotificationItem, newItem: NotificationItem) =
                oldItem.areContentsTheSameWith(newItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type is a resource id; any value other than the tile id yields a notification
        // holder.
        return if (viewType == R.id.rcv_view_type_tile) {
            TileViewHolder(parent.inflate(R.layout.item_tile))
        } else {
            NotificationViewHolder(provideActionButtonsDirector(), parent.inflate(R.layout.item_notification))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts depend on getItemViewType and the item class agreeing; holders of any other
        // type are left unbound.
        when (holder) {
            is NotificationViewHolder -> holder.bind(getItem(position) as NotificationPresentation, clickListener)
            is TileViewHolder -> holder.bind(getItem(position) as TilePresentation, clickListener)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    /**
     * This widens getItem from protected to public so callers outside the adapter can read items
     * by position.
     */
    public override fun getItem(position: Int): NotificationItem {
        return super.getItem(position)
    }
}
