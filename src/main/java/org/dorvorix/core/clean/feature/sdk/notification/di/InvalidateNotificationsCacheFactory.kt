/*
 * Creates InvalidateNotificationsCache for Koin and gives it the NotificationsRepository resolved
 * from the scope. The definition parameters are ignored.
 */
package org.dorvorix.core.clean.feature.sdk.notification.di

import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsRepository
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.InvalidateNotificationsCache
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object InvalidateNotificationsCacheFactory :
    (Scope, DefinitionParameters) -> InvalidateNotificationsCache {
        /**
         * Koin calls this with the requesting scope and any parameters given at injection time.
         */
        override fun invoke(scope: Scope, parameters: DefinitionParameters): InvalidateNotificationsCache {
            // Throws if the scope cannot resolve a NotificationsRepository.
            val notifications: NotificationsRepository = scope.get()
            return InvalidateNotificationsCache(notifications)
        }
    }
