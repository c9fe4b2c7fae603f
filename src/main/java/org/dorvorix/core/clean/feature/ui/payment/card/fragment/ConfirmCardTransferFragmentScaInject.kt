/*
 * Resolves ScaController from the component's Koin scope on each invoke, with an optional
 * qualifier and parameters.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import org.dorvorix.core.clean.feature.ui.sca.controller.ScaController
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.KoinScopeComponent

internal class ConfirmCardTransferFragmentScaInject(
    private val component: KoinScopeComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ScaController> {
    /**
     * Throws if Koin finds no ScaController definition for the qualifier.
     */
    override fun invoke() = component.scope.get<ScaController>(qualifier, parameters)
}
