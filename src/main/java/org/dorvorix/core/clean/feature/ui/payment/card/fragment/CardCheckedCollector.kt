/*
 * Turns each true value of a Boolean flow into a coordinator for the PaymentDetails destination,
 * built by the fragment's factory and run against that same fragment.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import kotlinx.coroutines.flow.FlowCollector
import org.dorvorix.core.clean.feature.ui.payment.card.navigation.SendCardTransferCoordinator

internal class CardCheckedCollector(
    private val fragment: NewRecipientFragment,
) : FlowCollector<Boolean> {
    override suspend fun emit(isValid: Boolean) {
        // False values create no coordinator.
        if (isValid) {
            fragment.coordinatorFactory.create(SendCardTransferCoordinator.Destination.PaymentDetails)
                .coordinate(fragment)
        }
    }
}
