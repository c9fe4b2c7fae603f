/*
 * Holds a notification and the notifications view model so that accepting its transfer can run
 * later as one suspend call.
 */
package org.dorvorix.core.clean.feature.ui.notification.list

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.ui.notification.list.model.NotificationPresentation
import org.dorvorix.either.Either

private class AcceptTransferAsync (private val viewModel: NotificationsViewModel, private val notification: NotificationPresentation) {
    suspend operator fun invoke(): Either<Failure<*>, Account> {
        // Only the transaction id reaches the view model, and its Either of failure or account is
        // returned unchanged.
        return viewModel.acceptTransfer(notification.transaction.id)
    }
}
