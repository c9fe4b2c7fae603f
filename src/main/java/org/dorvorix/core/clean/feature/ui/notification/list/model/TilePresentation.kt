/*
 * Describes a tile row of the notification list, matched by id for identity and by its shown name,
 * message, image and read state for content.
 */
package org.dorvorix.core.clean.feature.ui.notification.list.model

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes

import org.dorvorix.base.extension.emptyDate
import org.dorvorix.core.R

data class TilePresentation(
    val id: Long,
    val name: String,
    val message: String,
    @DrawableRes
    val imageRes: Int,
    val priority: Long,
    val requestedTypeId: Long,
    val supervisionLinkedId: Long,
    override val isRead: Boolean
) : NotificationItem {

    @IdRes
    override val viewType: Int = R.id.rcv_view_type_tile
    /**
     * date and isInProcessing sit outside the constructor, so the data class copy() resets them to
     * emptyDate() and false, and equals ignores them.
     */
    override var date = emptyDate()
    override var isInProcessing: Boolean = false

    override fun copy(block: NotificationItem.() -> Unit): TilePresentation {
        return copy().also(block)
    }

    override fun isTheSameWith(item: NotificationItem?): Boolean {
        return item is TilePresentation && item.id == id
    }

    override fun areContentsTheSameWith(item: NotificationItem): Boolean {
        return item is TilePresentation
            && item.name == name
            && item.message == message
            && item.imageRes == imageRes
            && item.isRead == isRead
    }
}
