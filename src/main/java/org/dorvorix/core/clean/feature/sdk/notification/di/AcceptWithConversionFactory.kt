/*
 * Supplies AcceptWithConversion to Koin, built around the NotificationsRepository resolved from
 * the calling scope. params goes unused, so callers need to pass no definition parameters.
 */
package org.dorvorix.core.clean.feature.sdk.notification.di

import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsRepository
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.AcceptWithConversion
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AcceptWithConversionFactory : (Scope, DefinitionParameters) -> AcceptWithConversion {
    override fun invoke(scope: Scope, params: DefinitionParameters): AcceptWithConversion {
        // Throws if no NotificationsRepository can be resolved from this scope.
        val notificationsRepository: NotificationsRepository = scope.get()
        return AcceptWithConversion(notificationsRepository)
    }
}
