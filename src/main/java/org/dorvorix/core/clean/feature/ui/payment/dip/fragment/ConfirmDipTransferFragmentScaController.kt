/*
 * Looks up a ScaController in the component's Koin scope on each call, passing the optional
 * qualifier and parameter supplier through.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import org.dorvorix.core.clean.feature.ui.sca.controller.ScaController
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.KoinScopeComponent

internal class ConfirmDipTransferFragmentScaController(
    private val component: KoinScopeComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> DefinitionParameters)?,
) : () -> Any? {
    override fun invoke(): Any? {
        // Koin throws if neither this scope nor its linked scopes hold a matching definition.
        return component.scope.get(ScaController::class, qualifier, function)
    }
}
