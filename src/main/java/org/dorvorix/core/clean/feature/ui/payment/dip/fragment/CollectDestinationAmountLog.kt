/*
 * Collects destination amounts only to pass each one to the log observer, and nothing reaches the
 * binding.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

internal suspend fun ConfirmDipTransferFragment.collectDestinationAmountLog(flow: Flow<Any?>, logObserver: LogObserver<Any?>) {
    // collect suspends until the flow ends or the coroutine is cancelled.
    flow.collect { destinationAmount ->

        logObserver.onChanged(destinationAmount)

    }
}
