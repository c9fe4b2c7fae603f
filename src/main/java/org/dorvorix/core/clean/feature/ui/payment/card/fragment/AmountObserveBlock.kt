/*
 * Forwards each Long from the flow to binding.paymentDetails.amount, and leaves it to observe to
 * decide when collection runs, based on owner and minActiveState.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import org.dorvorix.core.clean.base.extension.observe

internal fun SendCardTransferFragment.AmountObserveBlock(
    owner: LifecycleOwner,
    flow: Flow<Long>,
    minActiveState: Lifecycle.State
) =
    owner.observe(
        flow = flow,
        minActiveState = minActiveState
    ) {
        // The amount is assigned exactly as emitted, with no formatting or range check here.
        amount: Long ->
        binding.paymentDetails.amount = amount
    }
