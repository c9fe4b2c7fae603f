/*
 * Calls rejectTransfer with the notification's transaction id and returns the resulting Either of
 * Failure or Any without mapping either side.
 */
package org.dorvorix.core.clean.feature.ui.notification.list

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.clean.feature.ui.notification.list.model.NotificationPresentation
import org.dorvorix.either.Either

internal suspend fun NotificationsViewModel.rejectTransferAsync(
    notification: NotificationPresentation
): Either<Failure<*>, Any> =
    rejectTransfer.invoke(notification.transaction.id)
