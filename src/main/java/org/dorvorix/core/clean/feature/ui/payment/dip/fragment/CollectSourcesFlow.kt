package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import kotlinx.coroutines.flow.Flow
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

internal suspend fun SendDipTransferFragment.collectSourcesFlow(flow: Flow<List<Account?>>, logObserver: LogObserver<List<Account?>>) {
    // Suspends until the flow ends or is cancelled; lists apply in order.
    flow.collect { collectSources(it, logObserver) }
}
