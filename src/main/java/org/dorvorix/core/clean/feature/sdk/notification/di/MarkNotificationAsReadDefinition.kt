/*
 * Koin definition function that creates MarkNotificationAsRead, handing it the
 * notificationsRepository resolved from the calling scope; if no registration matches that type,
 * Koin fails when this runs.
 */
package org.dorvorix.core.clean.feature.sdk.notification.di

import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.MarkNotificationAsRead
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MarkNotificationAsReadDefinition :
    Function2<Scope, DefinitionParameters, MarkNotificationAsRead> {

    override fun invoke(scope: Scope, it: DefinitionParameters): MarkNotificationAsRead =
        MarkNotificationAsRead(
            notificationsRepository = scope.get()
        )
}
