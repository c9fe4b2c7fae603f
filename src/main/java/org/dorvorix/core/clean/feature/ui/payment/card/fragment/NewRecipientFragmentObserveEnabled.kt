/*
 * Collects a flow of Boolean values while the owner's lifecycle is at least the given state. Each
 * value goes to a LogObserver wrapping an observer that does nothing, and then to onEnabled, which
 * sets whether the continue button is enabled.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

internal suspend fun NewRecipientFragment.observeEnabled(owner: LifecycleOwner, state: Lifecycle.State, flow: Flow<*>) {
    val observer = LogObserver(Observer<Any?> { })
    owner.lifecycle.repeatOnLifecycle(state) { flow.collectEnabled(observer, onEnabled) }
}
