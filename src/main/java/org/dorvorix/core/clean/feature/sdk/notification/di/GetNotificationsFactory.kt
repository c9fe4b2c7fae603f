/*
 * Supplies GetNotifications to Koin, built from the NotificationsRepository resolved in the given
 * scope. params is not used.
 */
package org.dorvorix.core.clean.feature.sdk.notification.di

import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsRepository
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.GetNotifications
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetNotificationsFactory : (Scope, DefinitionParameters) -> GetNotifications {
    override fun invoke(scope: Scope, params: DefinitionParameters): GetNotifications {
        // Throws if the scope has no NotificationsRepository definition.
        val notificationsRepository: NotificationsRepository = scope.get()
        return GetNotifications(notificationsRepository)
    }
}
