/*
 * Resolves SendCardTransferCoordinator.Factory from the component's Koin scope on each invoke,
 * with an optional qualifier and parameters.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import org.dorvorix.core.clean.feature.ui.payment.card.navigation.SendCardTransferCoordinator
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.KoinScopeComponent

internal class ConfirmCardTransferFragmentCoordinatorInject(
    private val component: KoinScopeComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<SendCardTransferCoordinator.Factory> {
    /**
     * Koin throws if no matching definition is found in this scope or its linked scopes.
     */
    override fun invoke() = component.scope.get<SendCardTransferCoordinator.Factory>(qualifier, parameters)
}
