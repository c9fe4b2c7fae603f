/*
 * Binds one notification to the view model so that a coroutine can run the
 * acceptAspspAuthentication use case for it later.
 */
package org.dorvorix.core.clean.feature.ui.notification.list

import kotlinx.coroutines.CoroutineScope
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.clean.feature.ui.notification.list.model.NotificationPresentation
import org.dorvorix.either.Either

internal class AcceptAspspAuthenticationBlock(private val model: NotificationsViewModel,
                                              private val notification: NotificationPresentation) {
    /**
     * Passes only notification.ids.notifyId and returns the use case's Either unchanged, whether
     * it holds a failure or a success.
     */
    suspend fun invoke(scope: CoroutineScope): Either<Failure<*>, Any> =
            model.acceptAspspAuthentication.invoke(notification.ids.notifyId)
}
