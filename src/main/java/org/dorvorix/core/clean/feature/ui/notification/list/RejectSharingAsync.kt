/*
 * Calls rejectSharing with the notification's notifyId and returns its Either; a Right holds
 * UseCase.None, so success carries no data, only completion.
 */
package org.dorvorix.core.clean.feature.ui.notification.list

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.ui.notification.list.model.NotificationPresentation
import org.dorvorix.either.Either

internal suspend fun NotificationsViewModel.rejectSharingAsync(
    notification: NotificationPresentation
): Either<Failure<*>, UseCase.None> = rejectSharing.invoke(notification.ids.notifyId)
