/*
 * Keeps the paymentSource selection and the paymentDetails currency in step with a flow of the
 * chosen account, logging each value first; collection is scoped to the owner's lifecycle and each
 * value goes through handleSourceValue.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

import org.dorvorix.core.clean.base.extension.LifecycleLogObserver
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.model.move_funds.AccountWrapper

private suspend fun Flow<Any?>.observeSourceFlow(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    fragment: SendCardTransferFragment,
) {
    val observer = LogObserver(LifecycleLogObserver)
    owner.lifecycle.repeatOnLifecycle(minActiveState) {
        fragment.collectSources(this@observeSourceFlow, observer, fragment)
    }
}

private suspend fun SendCardTransferFragment.collectSources(
    flow: Flow<Any?>,
    observer: LogObserver<Any?>,
    fragment: SendCardTransferFragment,
) {
    flow.collect {
        fragment.handleSourceValue(it, observer, fragment)
    }
}

private fun SendCardTransferFragment.handleSourceValue(
    it: Any?,
    observer: LogObserver<Any?>,
    fragment: SendCardTransferFragment,
) {
    observer.onChanged(it)
    // A null value passes the cast; then, or when model is null, the currency is set to null. Any
    // other type throws ClassCastException.
    val item = it as AccountWrapper?
    binding.paymentSource.selectAccount(item)
    binding.paymentDetails.currency = item?.model?.currency
}
