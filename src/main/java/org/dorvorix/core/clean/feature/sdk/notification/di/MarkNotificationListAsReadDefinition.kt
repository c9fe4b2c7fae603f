/*
 * Koin definition function that creates MarkNotificationListAsRead around the
 * notificationsRepository resolved from the calling scope by the parameter's type; a missing
 * registration for that type makes resolution fail.
 */
package org.dorvorix.core.clean.feature.sdk.notification.di

import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.MarkNotificationListAsRead
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MarkNotificationListAsReadDefinition :
    Function2<Scope, DefinitionParameters, MarkNotificationListAsRead> {

    override fun invoke(scope: Scope, it: DefinitionParameters): MarkNotificationListAsRead =
        MarkNotificationListAsRead(
            notificationsRepository = scope.get()
        )
}
