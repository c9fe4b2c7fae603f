/*
 * Resolves a ScaController from the component's Koin scope on each invocation, forwarding the
 * stored qualifier and optional parameter supplier.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.fragment

import org.dorvorix.core.clean.feature.ui.sca.controller.ScaController
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.KoinScopeComponent

class ScaControllerProvider(
    private val component: KoinScopeComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> DefinitionParameters)?
) : () -> Any? {
    override fun invoke(): Any? {
        // A null qualifier requests the unqualified definition, and a null supplier means no
        // definition parameters are passed.
        return component.scope.get<ScaController>(
            qualifier = qualifier,
            parameters = function
        )
    }
}
