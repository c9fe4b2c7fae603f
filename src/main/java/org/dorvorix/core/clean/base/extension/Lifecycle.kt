/*
 * Extension functions that bind LiveData and Flow sources to a LifecycleOwner so callbacks run
 * only while it is active. Both observe overloads and observeLast pass values through LogObserver;
 * failure and loader attach the block directly.
 */
package org.dorvorix.core.clean.base.extension

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import java.util.ArrayList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.clean.base.presentation.livedata.LastValueObserver
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

fun <T, L: LiveData<T>> LifecycleOwner.observe(liveData: L, block: (T) -> Unit) {
    liveData.observe(this, LogObserver(Observer(block)))
}

/**
 * The suspending block and lifecycleScope go to LastValueObserver, so that class, not this
 * function, decides when the block runs.
 */
fun <T, L: LiveData<T>> LifecycleOwner.observeLast(liveData: L, block: suspend (T) -> Unit) {
    liveData.observe(this, LogObserver(LastValueObserver(lifecycleScope, block)))
}

fun <L: LiveData<Failure<*>>> LifecycleOwner.failure(liveData: L, block: Failure<*>.() -> Unit) {
    liveData.observe(this, Observer(block))
}

fun <L: LiveData<ArrayList<Job>>> LifecycleOwner.loader(liveData: L, block: ArrayList<Job>.() -> Unit) {
    liveData.observe(this, Observer(block))
}

fun <T, F: Flow<T>> LifecycleOwner.observe(
        flow: F,
        minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
        collector: suspend Flow<T>.(suspend (T) -> Unit) -> Unit = { b -> collect(b) },
        block: suspend (T) -> Unit,
) {
    lifecycleScope.launch {
        // One LogObserver per call, wrapping a no-op Observer, sees every value before block and
        // is kept across collection restarts.
        val logObserver = LogObserver(Observer<T> {  })

        // Collection starts each time the lifecycle reaches minActiveState (default STARTED) and
        // is cancelled when it drops below that state, so a cold flow is collected anew after
        // every restart.
        lifecycle.repeatOnLifecycle(minActiveState) {
            // The collector decides how the flow is consumed; the default is plain collect, which
            // handles values one at a time, in order.
            collector(flow) { value ->
                logObserver.onChanged(value)
                block(value)
            }
        }
    }
}
