/*
 * Koin definition function that creates MarkNotificationsWithoutActionsAsRead, giving it the
 * notificationsRepository that the calling scope resolves by the parameter's declared type;
 * resolution fails if nothing of that type is registered.
 */
package org.dorvorix.core.clean.feature.sdk.notification.di

import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.MarkNotificationsWithoutActionsAsRead
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MarkNotificationsWithoutActionsAsReadDefinition :
    Function2<Scope, DefinitionParameters, MarkNotificationsWithoutActionsAsRead> {

    override fun invoke(scope: Scope, it: DefinitionParameters): MarkNotificationsWithoutActionsAsRead =
        MarkNotificationsWithoutActionsAsRead(
            notificationsRepository = scope.get()
        )
}
