/*
 * Marks a notification as read through the view model, but returns success right away when it is
 * already read.
 */
package org.dorvorix.core.clean.feature.ui.notification.list

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.ui.notification.list.model.NotificationPresentation
import org.dorvorix.either.Either

private class MarkAsReadAsync (private val notification: NotificationPresentation, private val viewModel: NotificationsViewModel) {
    suspend operator fun invoke(): Either<Failure<*>, UseCase.None> {
        // Already read notifications need no server call
        if (notification.isRead) {
            // Returning Right with None reports success, so callers see an already read
            // notification the same as one marked just now.
            return Either.Right(UseCase.None)
        }
        // All of the notification's ids go in one call, and the view model's Either is returned as
        // is.
        return viewModel.markNotificationAsRead(notification.ids)
    }
}
