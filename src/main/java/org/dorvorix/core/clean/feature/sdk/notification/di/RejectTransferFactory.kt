/*
 * Supplies RejectTransfer to Koin, built around the NotificationsRepository resolved from the
 * calling scope. params is not read.
 */
package org.dorvorix.core.clean.feature.sdk.notification.di

import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsRepository
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.RejectTransfer
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RejectTransferFactory : (Scope, DefinitionParameters) -> RejectTransfer {
    override fun invoke(scope: Scope, params: DefinitionParameters): RejectTransfer {
        // Throws if no NotificationsRepository can be resolved from this scope.
        val notificationsRepository: NotificationsRepository = scope.get()
        return RejectTransfer(notificationsRepository)
    }
}
