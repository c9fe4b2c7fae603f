/*
 * Collects the chosen source account while the owner's lifecycle is at least minActiveState. Each
 * value is passed to a LogObserver, then its currency is set on the payment details view and the
 * account is selected in the source view.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.model.CalculatedSourceAccount

suspend fun SendDipTransferFragment.observeSourceAccounts(
    modifier: LifecycleOwner,
    minActiveState: Lifecycle.State,
    flow: Flow<Any?>
) {
    val observer = LogObserver<Any?>(Observer { })
    modifier.lifecycle.repeatOnLifecycle(minActiveState) {
        flow.collect {
            observer.onChanged(it)
            // A null value sets sourceCurrency to null and passes null to selectAccount. A value
            // whose account is null also sets sourceCurrency to null, but the value itself is
            // still selected.
            val sourceAccount = it as CalculatedSourceAccount?
            binding.paymentDetails.sourceCurrency = sourceAccount?.account?.currency
            binding.paymentSource.selectAccount(sourceAccount)
        }
    }
}
