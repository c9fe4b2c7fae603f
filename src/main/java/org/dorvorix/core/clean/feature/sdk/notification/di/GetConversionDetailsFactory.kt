/*
 * Creates GetConversionDetails for Koin around the scope's NotificationsRepository. The definition
 * parameters are ignored.
 */
package org.dorvorix.core.clean.feature.sdk.notification.di

import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsRepository
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.GetConversionDetails
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetConversionDetailsFactory :
    (Scope, DefinitionParameters) -> GetConversionDetails {
        /**
         * Each invocation returns a new GetConversionDetails; whether Koin reuses it depends on
         * how this factory is registered.
         */
        override fun invoke(
            scope: Scope,
            params: DefinitionParameters
        ): GetConversionDetails {
            // Fails if no repository can be resolved from this scope.
            val notificationsRepository: NotificationsRepository = scope.get()
            return GetConversionDetails(notificationsRepository)
        }
    }
