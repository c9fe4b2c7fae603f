/*
 * Binds one notification to the view model so that a coroutine can run the acceptSharing use case
 * for it later.
 */
package org.dorvorix.core.clean.feature.ui.notification.list

import kotlinx.coroutines.CoroutineScope
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.ui.notification.list.model.NotificationPresentation
import org.dorvorix.either.Either

internal class AcceptSharingAsyncBlock(private val model: NotificationsViewModel, private val notification: NotificationPresentation) {
    /**
     * Sends only notifyId and returns the Either as it is, which holds UseCase.None on success.
     */
    suspend fun invoke(scope: CoroutineScope): Either<Failure<*>, UseCase.None> =
            model.acceptSharing.invoke(notification.ids.notifyId)
}
