/*
 * Writes the flag fixed at construction into isInProcessing of each NotificationItem passed in,
 * changing the item in place.
 */
package org.dorvorix.core.clean.feature.ui.notification.list

import org.dorvorix.core.clean.feature.ui.notification.list.model.NotificationItem

internal class SetInProcessingUpdate(
    private val isInProcessing: Boolean
) : (NotificationItem) -> Unit {
    override fun invoke(item: NotificationItem) {
        item.isInProcessing = isInProcessing
    }
}
