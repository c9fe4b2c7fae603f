/*
 * Koin definition function that builds an AcceptSharing interactor, resolving its one constructor
 * argument from the calling scope by the type that constructor expects.
 */
package org.dorvorix.core.clean.feature.sdk.notification.di

import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.AcceptSharing
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AcceptSharingDefinition : Function2<Scope, DefinitionParameters, AcceptSharing> {
    override fun invoke(scope: Scope, it: DefinitionParameters): AcceptSharing =
        AcceptSharing(scope.get())
}
