/*
 * Collects a flow of payment statuses, logging each value and handing it to the fragment's status
 * handler until the flow ends.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.clean.feature.ui.payment.card.model.PaymentStatus

internal suspend fun ConfirmCardTransferFragment.collectPaymentStatus(flow: Flow<*>, log: LogObserver<Any?>) {
    flow.collect {
        log.onChanged(it)
        // Logging runs before the cast, so a value that is not a PaymentStatus is still logged
        // before the cast throws.
        val status = it as PaymentStatus
        handlePaymentStatus(status)
    }
}
