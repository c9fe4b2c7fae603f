package org.dorvorix.core.clean.feature.sdk.notification.domain.failure

import org.dorvorix.base.domain.failure.Failure

sealed class NotificationsFailure : Failure.FeatureFailure<Unit>(Unit) {

    /**
     * Nothing was left unread, so nothing was sent to the server.
     */
    object NotificationsAreAlreadyRead : NotificationsFailure()
}
