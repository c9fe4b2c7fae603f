/*
 * Builds an AcceptAspspAuthentication interactor for Koin by resolving a NotificationsRepository
 * from the given scope and passing it to the constructor. The definition parameters are ignored.
 */
package org.dorvorix.core.clean.feature.sdk.notification.di

import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsRepository
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.AcceptAspspAuthentication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AcceptAspspAuthenticationFactory :
    (Scope, DefinitionParameters) -> AcceptAspspAuthentication {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): AcceptAspspAuthentication {
            // scope.get() throws if no NotificationsRepository definition can be resolved from
            // this scope.
            val notifications: NotificationsRepository = scope.get()
            return AcceptAspspAuthentication(notifications)
        }
    }
