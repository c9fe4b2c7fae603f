package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

/**
 * The block run while the send screen is active: every value of flow is logged.
 */
internal class ObserveFlowCollectBlock(
    private val flow: Flow<*>,
    private val observer: LogObserver<Any?>,
    private val fragment: SendDipTransferFragment,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect { observer.onChanged(it) }
    }
}
