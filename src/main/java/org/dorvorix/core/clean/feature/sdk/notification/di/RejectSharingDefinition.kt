/*
 * Koin definition function that builds a RejectSharing interactor, resolving its one constructor
 * argument from the calling scope by the type that constructor expects.
 */
package org.dorvorix.core.clean.feature.sdk.notification.di

import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.RejectSharing
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RejectSharingDefinition : Function2<Scope, DefinitionParameters, RejectSharing> {
    override fun invoke(scope: Scope, it: DefinitionParameters): RejectSharing =
        RejectSharing(scope.get())
}
