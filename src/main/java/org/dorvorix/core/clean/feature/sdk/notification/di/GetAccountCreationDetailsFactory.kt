/*
 * Creates GetAccountCreationDetails for Koin and passes it the NotificationsRepository resolved
 * from the scope. params is ignored.
 */
package org.dorvorix.core.clean.feature.sdk.notification.di

import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsRepository
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.GetAccountCreationDetails
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetAccountCreationDetailsFactory :
    (Scope, DefinitionParameters) -> GetAccountCreationDetails {
        override fun invoke(scope: Scope, params: DefinitionParameters): GetAccountCreationDetails {
            // Throws a Koin resolution error if the scope cannot supply a NotificationsRepository.
            val notifications: NotificationsRepository = scope.get()
            return GetAccountCreationDetails(notifications)
        }
    }
