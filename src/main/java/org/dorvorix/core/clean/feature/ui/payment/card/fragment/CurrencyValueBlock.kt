/*
 * Forwards each Currency from the flow to binding.paymentDetails.currency, and leaves it to
 * observe to decide when collection runs, based on owner and minActiveState.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.model.Currency

internal fun SendCardTransferFragment.CurrencyValueBlock(
    owner: LifecycleOwner,
    flow: Flow<Currency?>,
    minActiveState: Lifecycle.State
) =
    owner.observe(
        flow = flow,
        minActiveState = minActiveState
    ) {
        // A null value is assigned too rather than skipped, so the payment details' currency is
        // set to null.
        value: Currency? ->
        binding.paymentDetails.currency = value
    }
