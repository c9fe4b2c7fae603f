/*
 * Collects the selected source account while the owner's lifecycle is at least minActiveState,
 * logging each value and selecting it in the binding's payment source view.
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

internal suspend fun ConfirmCardTransferFragment.observeSourceAccount(owner: LifecycleOwner, minActiveState: Lifecycle.State, flow: Flow<*>) {
    val log = LogObserver<Any?>(LifecycleLogObserver)
    // Collection restarts on every return to minActiveState and is cancelled whenever the
    // lifecycle falls below it.
    owner.lifecycle.repeatOnLifecycle(minActiveState) {
        flow.collect { selected ->
            log.onChanged(selected)
            // The nullable cast lets null through, while a non-null value of any other type
            // throws.
            val account = selected as AccountWrapper?
            val paymentSource = binding.paymentSource
            // A null account leaves the current selection untouched
            account?.let { paymentSource.selectAccount(account) }
        }
    }
}
