/*
 * Supplies a SendCardTransferCoordinator.Factory on demand, resolved from a Koin component's scope
 * with the stored optional qualifier and parameter definition.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import org.dorvorix.core.clean.feature.ui.payment.card.navigation.SendCardTransferCoordinator
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.KoinScopeComponent

internal class CoordinatorFactoryProvider(
    private val component: KoinScopeComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> SendCardTransferCoordinator.Factory {
    /**
     * Each call does a fresh scope lookup; whether it returns the same instance depends on how the
     * factory is declared in Koin.
     */
    override fun invoke() =
        component.scope
            .get<SendCardTransferCoordinator.Factory>(qualifier, parameters)
}
