/*
 * Runs name collection only while the owner's lifecycle is at least the given state. Collection is
 * cancelled when the lifecycle drops below that state and restarted when it returns, and the call
 * suspends until the lifecycle is destroyed.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import org.dorvorix.core.clean.base.extension.LogObserverCallback
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

internal suspend fun NewRecipientFragment.observeNames(
  owner: LifecycleOwner,
  state: Lifecycle.State,
  flow: Flow<Any?>,
) {
  // Created outside the repeating block, so every restart logs through this same observer.
  val logObserver = LogObserver(LogObserverCallback)
  owner.lifecycle.repeatOnLifecycle(state) {
    collectNames(flow, logObserver)
  }
}
