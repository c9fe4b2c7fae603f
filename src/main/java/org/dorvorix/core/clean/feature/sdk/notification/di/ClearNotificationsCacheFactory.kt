/*
 * Creates a ClearNotificationsCache interactor for Koin and injects the NotificationsRepository
 * resolved from the scope. Nothing is read from the definition parameters.
 */
package org.dorvorix.core.clean.feature.sdk.notification.di

import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsRepository
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.ClearNotificationsCache
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ClearNotificationsCacheFactory :
    (Scope, DefinitionParameters) -> ClearNotificationsCache {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): ClearNotificationsCache {
            // Each call builds a new interactor; how long the repository instance lives depends on
            // how it is registered in Koin.
            val notifications: NotificationsRepository = scope.get()
            return ClearNotificationsCache(notifications)
        }
    }
