/*
 * Supplies a PermissionRequestFailureHandler on demand from a Koin component's scope, using an
 * optional qualifier and parameter definition.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import org.dorvorix.advancedpermissions.PermissionRequestFailureHandler
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.KoinScopeComponent

internal class PermissionHandlerProvider(
    private val component: KoinScopeComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> PermissionRequestFailureHandler {
    /**
     * Lookup happens at each call, so the component's scope must still be open when this runs.
     */
    override fun invoke() =
        component.scope
            .get<PermissionRequestFailureHandler>(qualifier, parameters)
}
