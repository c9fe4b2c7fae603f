package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

/**
 * Observes logs on the given [LifecycleOwner] in the scope of the given [Lifecycle.State].
 */
internal suspend fun <T : Any> LifecycleOwner.observeLogs(
    minActiveState: Lifecycle.State,
    flow: Flow<T>,
) = LogObserver(Observer<T> { }).let { logObserver ->
    repeatOnLifecycle(minActiveState) {
        // Collection restarts each time the lifecycle reaches minActiveState and is cancelled
        // below it; the same logObserver serves every restart.
        collectLogs(flow, logObserver)
    }
}
