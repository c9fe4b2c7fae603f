/*
 * Reports whether any NotificationItem in a list is unread, returned as the Function's output
 * type.
 */
package org.dorvorix.core.clean.feature.ui.notification.list

import androidx.arch.core.util.Function
import org.dorvorix.core.clean.feature.ui.notification.list.model.NotificationItem

class UnreadNotificationsCheck<I, O> : Function<I, O> {
    /**
     * An empty list gives false; the Boolean result is cast to O unchecked, so callers must treat
     * O as Boolean.
     */
    @Suppress("UNCHECKED_CAST") override fun apply(list: I): O =
        (list as List<NotificationItem>).any(NotificationItem::isNotRead) as O
}
