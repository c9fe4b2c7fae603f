/*
 * Suspends on rejectAspspAuthentication with the notification's notifyId, not its transaction id,
 * and returns the use case's Either result as is.
 */
package org.dorvorix.core.clean.feature.ui.notification.list

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.clean.feature.ui.notification.list.model.NotificationPresentation
import org.dorvorix.either.Either

internal suspend fun NotificationsViewModel.rejectAspspAuthenticationAsync(
    notification: NotificationPresentation
): Either<Failure<*>, Any> =
    rejectAspspAuthentication.invoke(notification.ids.notifyId)
