/*
 * Forwards notification id groups to the repository to be marked as read and returns its result
 * unchanged.
 */
package org.dorvorix.core.clean.feature.sdk.notification.domain.interactor

import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsRepository
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.NotificationIds

class MarkNotificationListAsRead(private val notificationsRepository: NotificationsRepository) : UseCase<None, List<NotificationIds>>() {
    /**
     * An empty list is not filtered out here.
     */
    override suspend fun run(params: List<NotificationIds>) = notificationsRepository.markNotificationsAsRead(params)
}
