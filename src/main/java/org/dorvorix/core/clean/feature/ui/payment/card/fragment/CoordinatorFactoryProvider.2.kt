/*
 * Resolves a SendCardTransferCoordinator.Factory from the component's Koin scope each time it is
 * invoked, passing the stored qualifier and parameters through unchanged.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import org.dorvorix.core.clean.feature.ui.payment.card.navigation.SendCardTransferCoordinator
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.KoinScopeComponent

public class CoordinatorFactoryProvider(
    private val component: KoinScopeComponent,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : Function0<Any> {
  override fun invoke(): Any {
    // The scope is read on every call, not captured at construction.
    val scope = component.scope
    return scope.get(SendCardTransferCoordinator.Factory::class, qualifier, function)
  }
}
