/*
 * Passes the notification's transaction id to rejectPaymentAuthorization and returns that use
 * case's Either, holding a Failure or a String, unchanged.
 */
package org.dorvorix.core.clean.feature.ui.notification.list

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.clean.feature.ui.notification.list.model.NotificationPresentation
import org.dorvorix.either.Either

internal suspend fun NotificationsViewModel.merchantUrlAsync(
    notification: NotificationPresentation
): Either<Failure<*>, String> =
    rejectPaymentAuthorization.invoke(notification.transaction.id)
