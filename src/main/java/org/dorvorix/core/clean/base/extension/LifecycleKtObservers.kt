package org.dorvorix.core.clean.base.extension

import androidx.lifecycle.Observer
import kotlinx.coroutines.flow.FlowCollector

/*
 * The pieces of Lifecycle.kt's flow observe, as the fragments that inline it by hand name them:
 * the observer wrapped in LogObserver ignores values, the block receives them.
 */

object LifecycleKtObserve2LogObserver1 : Observer<Any?> {
    override fun onChanged(t: Any?) = Unit
}

object LifecycleKtObserveLogObserver : Observer<Any?> {
    override fun onChanged(t: Any?) = Unit
}

object LifecycleLogObserver : Observer<Any?> {
    override fun onChanged(t: Any?) = Unit
}

object LifecycleLogObserverCallback : Observer<Any?> {
    override fun onChanged(t: Any?) = Unit
}

object LifecycleObserveLogObserver : Observer<Any?> {
    override fun onChanged(t: Any?) = Unit
}

object LogObserverCallback : Observer<Any?> {
    override fun onChanged(t: Any?) = Unit
}

/**
 * The collector of a flow observe: each value goes to block.
 */
class FragmentFlowCollector<T>(private val block: suspend (T) -> Unit) : FlowCollector<T> {
    override suspend fun emit(value: T) = block(value)
}

/**
 * Hands each value of a flow to handler.
 */
class FlowCollectorAdapter<T>(private val handler: Handler<T>) : FlowCollector<T> {

    fun interface Handler<T> {
        fun handle(value: T)
    }

    override suspend fun emit(value: T) = handler.handle(value)
}
