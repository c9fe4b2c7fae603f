/*
 * Collects the flow, logging each value before passing it to the action.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

suspend fun <T> launchObserveTransactionGroup(
    flow: Flow<T>,
    logObserver: LogObserver<T>,
    action: suspend (T) -> Unit
) {

    flow.collect { value ->
        logObserver.onChanged(value)
        // The next value is not collected until action returns, and an exception thrown here
        // propagates out of collect.
        action(value)
    }
}
