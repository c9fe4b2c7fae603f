package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

/**
 * The block run while the confirmation screen is active: every value of flow is logged.
 */
internal class ConfirmDipTransferFragmentCollect(
    private val flow: Flow<*>,
    private val observer: LogObserver<Any?>,
    private val fragment: ConfirmDipTransferFragment,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect { observer.onChanged(it) }
    }
}
