/*
 * Creates RejectAspspAuthentication for Koin from the scope's NotificationsRepository. The
 * definition parameters are unused.
 */
package org.dorvorix.core.clean.feature.sdk.notification.di

import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsRepository
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.RejectAspspAuthentication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The object is shaped as a (Scope, DefinitionParameters) function, so it can be used where Koin
 * expects a definition, with the scope as the first argument.
 */
internal object RejectAspspAuthenticationFactory :
    (Scope, DefinitionParameters) -> RejectAspspAuthentication {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): RejectAspspAuthentication {
            val notifications: NotificationsRepository = scope.get()
            return RejectAspspAuthentication(notifications)
        }
    }
