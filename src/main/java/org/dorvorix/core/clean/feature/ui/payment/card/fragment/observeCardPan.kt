/*
 * Collects card-number values only while the owner's lifecycle is at least the given state.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import org.dorvorix.core.clean.base.extension.LifecycleLogObserver
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

/**
 * repeatOnLifecycle cancels collection when the lifecycle drops below minActiveState and reruns
 * the block on re-entry, building a fresh LogObserver each time; it returns once the lifecycle is
 * destroyed.
 */
internal suspend inline fun SendCardTransferFragment.observeCardPan(owner: LifecycleOwner, minActiveState: Lifecycle.State, flow: Flow<*>) =
	owner.lifecycle.repeatOnLifecycle(minActiveState) { collectCardPan(flow, LogObserver(LifecycleLogObserver)) }
