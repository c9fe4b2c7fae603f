/*
 * Suspending block that collects a flow for a lifecycle owner, handing each emitted value to a
 * SendCardTransferLogCollector built from a LogObserver and the fragment. The call suspends until
 * the owner's lifecycle is destroyed.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

private class SendCardTransferObserveBlock(
    private val owner: LifecycleOwner,
    private val minActiveState: Lifecycle.State,
    private val flow: Flow<*>,
    private val fragment: SendCardTransferFragment
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The inner observer's lambda does nothing with the values it receives.
    val logObserver = LogObserver<Any?>(Observer { })
    // Collects the flow only while the owner's lifecycle is at least in minActiveState.
    owner.lifecycle.repeatOnLifecycle(minActiveState) {
      // A fresh collector is created on every restart, and collection is cancelled whenever the
      // lifecycle drops below minActiveState.
      flow.collect(SendCardTransferLogCollector(logObserver, null, fragment))
    }
  }
}
