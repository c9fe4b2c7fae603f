/*
 * Fetches a SendDipTransferCoordinator.Factory from the component's Koin scope on each call,
 * forwarding the optional qualifier and parameter supplier.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import org.dorvorix.core.clean.feature.ui.payment.dip.navigation.SendDipTransferCoordinator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.KoinScopeComponent

internal class ConfirmDipTransferFragmentSendCoordinatorFactory(
    private val component: KoinScopeComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> DefinitionParameters)?,
) : () -> Any? {
    /**
     * The result is typed as Any?, so callers receive it untyped and must cast it to the factory
     * type.
     */
    override fun invoke(): Any? {
        return component.scope.get(
            SendDipTransferCoordinator.Factory::class,
            qualifier,
            function,
        )
    }
}
