/*
 * Common contract for rows of the notification list: identity and content checks, a view type per
 * row kind, a mutable processing flag and a copy that applies a block.
 */
package org.dorvorix.core.clean.feature.ui.notification.list.model

import org.dorvorix.core.activity.home.model.HasDate

interface NotificationItem : HasDate {

    val isRead: Boolean

    val viewType: Int

    val isNotRead: Boolean
        get() = !isRead

    var isInProcessing: Boolean

    fun isTheSameWith(item: NotificationItem?): Boolean

    fun areContentsTheSameWith(item: NotificationItem): Boolean

    fun copy(block: NotificationItem.() -> Unit): NotificationItem
}
