package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import org.dorvorix.core.clean.feature.ui.payment.dip.navigation.SendDipTransferCoordinator
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.KoinScopeComponent

/**
 * Lazy lookup of SendDipTransferCoordinator.Factory in the component's scope.
 * @param component KoinScopeComponent - Component that provides the scope.
 * @param qualifier Qualifier? - Qualifier of the lookup.
 * @param parameters ParametersDefinition? - Parameters definition of the lookup.
 */
class SendDipTransferCoordinatorFactoryLookup(
    private val component: KoinScopeComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
): Function0<SendDipTransferCoordinator.Factory> {
    /**
     * Resolve SendDipTransferCoordinator.Factory.
     * @return SendDipTransferCoordinator.Factory - Resolved instance of SendDipTransferCoordinator.Factory.
     */
    override fun invoke(): SendDipTransferCoordinator.Factory =
        component.scope.get(
            clazz = SendDipTransferCoordinator.Factory::class,
            qualifier = qualifier,
            parameters = parameters
        )
}
