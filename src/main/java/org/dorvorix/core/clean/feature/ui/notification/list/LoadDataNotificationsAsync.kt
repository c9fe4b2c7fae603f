/*
 * Captures the view model and a force flag so notification loading can be started later as one
 * suspend call.
 */
package org.dorvorix.core.clean.feature.ui.notification.list

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.Notification
import org.dorvorix.either.Either

private class LoadDataNotificationsAsync (private val viewModel: NotificationsViewModel, private val force: Boolean) {
    suspend operator fun invoke(): Either<Failure<*>, List<Notification>> {
        // The flag is passed on as given, and the Either of failure or notification list comes
        // back untouched.
        return viewModel.getNotifications(force)
    }
}
