/*
 * Captures a notification list so that a later suspend call can hand it to the view model's
 * postNotifications.
 */
package org.dorvorix.core.clean.feature.ui.notification.list

import org.dorvorix.core.clean.feature.sdk.notification.domain.model.Notification

internal class PostNotificationsBlock(private val model: NotificationsViewModel,
                                      private val items: List<Notification>) {
    suspend fun invoke() {
        model.postNotifications(items)
    }
}
