/*
 * Koin definition function that creates an AcceptTransfer interactor, passing it the
 * notificationsRepository that the calling scope resolves for the parameter's declared type.
 */
package org.dorvorix.core.clean.feature.sdk.notification.di

import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.AcceptTransfer
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AcceptTransferDefinition : Function2<Scope, DefinitionParameters, AcceptTransfer> {
    override fun invoke(scope: Scope, it: DefinitionParameters): AcceptTransfer =
        AcceptTransfer(notificationsRepository = scope.get())
}
