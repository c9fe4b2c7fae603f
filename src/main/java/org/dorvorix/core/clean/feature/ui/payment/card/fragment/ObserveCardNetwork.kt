/*
 * Collects card networks from the flow, logging each through the given observer before
 * updateCardNetwork shows it on the fragment.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import kotlinx.coroutines.flow.Flow
import org.dorvorix.core.clean.base.extension.FragmentFlowCollector
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.paymentcard.domain.model.CardNetwork

internal suspend fun ConfirmCardTransferFragment.observeCardNetwork(
    flow: Flow<CardNetwork>,
    observer: LogObserver<CardNetwork>,
) {
    // There is no lifecycle gating here, unlike the name and pan collectors, so collection runs
    // until the flow completes or the calling coroutine is cancelled.
    flow.collect(
        collector = FragmentFlowCollector { network ->
            observer.onChanged(network)
            updateCardNetwork(network)
        }
    )
}
