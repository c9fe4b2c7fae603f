/*
 * A use case that hands the given NotificationIds to NotificationsRepository.markAsRead and
 * returns its Either unchanged.
 */
package org.dorvorix.core.clean.feature.sdk.notification.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsRepository
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.NotificationIds
import org.dorvorix.either.Either

class MarkNotificationAsRead(
    private val notificationsRepository: NotificationsRepository
) : UseCase<UseCase.None, NotificationIds>() {

    /**
     * Nothing is checked here, so an empty or repeated set of ids reaches the repository as it is.
     */
    override suspend fun run(params: NotificationIds): Either<Failure<*>, None> =
        notificationsRepository.markAsRead(params)
}
