package org.dorvorix.core.clean.feature.ui.topup.card.fragment

import kotlinx.coroutines.flow.FlowCollector
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

// Logs each emitted value, then lets the fragment handle it as a failure.
internal class FailureLogCollector(
    private val logObserver: LogObserver<Any?>,
    private val fragment: TopupCardFragment
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        this.logObserver.onChanged(value)
        // Every emitted value must be a Failure; anything else is logged first, then the cast
        // throws ClassCastException.
        this.fragment.handleFailureInternal(value as Failure<*>, true)
    }
}
