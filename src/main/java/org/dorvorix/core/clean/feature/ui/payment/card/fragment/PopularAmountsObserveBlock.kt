package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.feature.ui.view.payment.model.AmountPresentation

/**
 * Each emitted list goes to popularAmounts unchanged; an empty list is passed on too, not
 * skipped.
 */
internal fun SendCardTransferFragment.PopularAmountsObserveBlock(
    owner: LifecycleOwner,
    flow: Flow<List<AmountPresentation>>,
    minActiveState: Lifecycle.State
) =
    owner.observe(
        flow = flow,
        minActiveState = minActiveState
    ) {
        popularAmounts: List<AmountPresentation> ->
        binding.paymentDetails.popularAmounts = popularAmounts
    }
