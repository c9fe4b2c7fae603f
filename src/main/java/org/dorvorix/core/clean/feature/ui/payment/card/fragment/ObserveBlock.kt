/*
 * Generic form of the other observe blocks: the caller's action handles each value instead of a
 * fixed binding assignment, and every argument goes unchanged to observe.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import org.dorvorix.core.clean.base.extension.observe

/**
 * Because action is a suspend function, it may suspend while handling a value.
 */
internal fun <T> SendCardTransferFragment.ObserveBlock(
    owner: LifecycleOwner,
    flow: Flow<T>,
    minActiveState: Lifecycle.State,
    action: suspend (T) -> Unit
) =
    owner.observe(
        flow = flow,
        minActiveState = minActiveState,
        block = action
    )
