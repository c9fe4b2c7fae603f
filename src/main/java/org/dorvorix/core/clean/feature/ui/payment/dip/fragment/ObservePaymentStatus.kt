/*
 * Collects payment status values while the owner's lifecycle is at least minActiveState. Each
 * value is passed to a LogObserver, and hideLoader is called for every value other than Loading.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.clean.feature.ui.payment.dip.model.DipPaymentStatus

suspend fun SendDipTransferFragment.observePaymentStatus(
    modifier: LifecycleOwner,
    minActiveState: Lifecycle.State,
    flow: Flow<Any?>
) {
    val observer = LogObserver<Any?>(Observer { })
    modifier.lifecycle.repeatOnLifecycle(minActiveState) {
        flow.collect {
            observer.onChanged(it)
            // Values must be DipPaymentStatus or null, since any other type throws
            // ClassCastException here. Null is not Loading, so a null value also hides the loader.
            val status = it as DipPaymentStatus?
            if (status != DipPaymentStatus.Loading) {
                hideLoader()
            }
        }
    }
}
