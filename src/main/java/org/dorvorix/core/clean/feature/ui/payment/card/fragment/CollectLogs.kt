package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import kotlinx.coroutines.flow.Flow
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

/**
 * Collects a flow with the given log observer.
 */
internal suspend fun <T : Any> collectLogs(flow: Flow<T>, logObserver: LogObserver<T>) =
    flow.collect { log -> logObserver.onChanged(log) }
