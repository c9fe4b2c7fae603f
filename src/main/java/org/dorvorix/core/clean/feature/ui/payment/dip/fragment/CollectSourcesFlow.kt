/*
 * Collects source-account lists and forwards each one to collectSources, which logs it and gives
 * the source widget its own copy.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import org.dorvorix.core.model.CalculatedSourceAccount
import kotlinx.coroutines.flow.Flow
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

internal suspend fun SendDipTransferFragment.collectSourcesFlow(flow: Flow<List<CalculatedSourceAccount>>, logObserver: LogObserver<List<CalculatedSourceAccount>>) {
    flow.collect { collectSources(it, logObserver) }
}
