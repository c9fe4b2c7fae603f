/*
 * Wraps a Koin lookup of SendDipTransferCoordinator.Factory in a no-argument function object. The
 * scope, qualifier and parameter supplier are captured at construction, and resolution is deferred
 * until invoke is called.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import org.dorvorix.core.clean.feature.ui.payment.dip.navigation.SendDipTransferCoordinator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.KoinScopeComponent

private class CoordinatorFactoryLookup(
    private val component: KoinScopeComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?,
) : () -> SendDipTransferCoordinator.Factory? {
    override fun invoke(): SendDipTransferCoordinator.Factory? =
        component.scope.get<SendDipTransferCoordinator.Factory>(
            clazz = SendDipTransferCoordinator.Factory::class,
            qualifier = qualifier,
            parameters = parameters,
        )
}
