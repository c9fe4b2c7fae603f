/*
 * Each time it is invoked, resolves a SendFaceToFaceCoordinator.Factory from the given component's
 * Koin scope, passing the stored qualifier and parameter supplier through unchanged.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.fragment

import org.dorvorix.core.clean.feature.ui.payment.face2face.navigation.SendFaceToFaceCoordinator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.KoinScopeComponent

class CoordinatorFactoryProvider(
    private val component: KoinScopeComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> DefinitionParameters)?
) : () -> Any? {
    override fun invoke(): Any? {
        // The scope is read from the component on every call rather than captured at construction,
        // so it must be available whenever this runs.
        return component.scope.get<SendFaceToFaceCoordinator.Factory>(
            qualifier = qualifier,
            parameters = function
        )
    }
}
