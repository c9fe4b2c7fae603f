/*
 * Feeds each destination amount to the log observer, then stores it as a Long in the payment
 * details binding.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

internal suspend fun ConfirmDipTransferFragment.collectDestinationAmount(flow: Flow<Any?>, logObserver: LogObserver<Any?>) {
    flow.collect { destinationAmount ->

        logObserver.onChanged(destinationAmount)

        // A null or non-numeric value makes this cast throw, and a Double such as 12.9 becomes 12.
        binding.paymentDetails.destinationAmount = (destinationAmount as Number).toLong()
    }
}
