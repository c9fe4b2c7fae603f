/*
 * Resolves a permission request failure handler from a Koin scope component, applying an optional
 * qualifier and an optional parameters factory.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.fragment

import org.dorvorix.advancedpermissions.PermissionRequestFailureHandler
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.KoinScopeComponent

internal class PermissionRequestFailureHandlerInjector(
    private val component: KoinScopeComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?
) : () -> PermissionRequestFailureHandler {
    override fun invoke(): PermissionRequestFailureHandler {
        // The scope is read at call time, and Koin throws if no matching definition exists.
        return component.scope.get(qualifier = qualifier, parameters = parameters)
    }
}
