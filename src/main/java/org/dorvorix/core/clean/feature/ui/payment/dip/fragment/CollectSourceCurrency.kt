/*
 * Feeds each calculated source account to the log observer, then copies its account's currency
 * into the payment details binding.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.model.CalculatedSourceAccount

internal suspend fun ConfirmDipTransferFragment.collectSourceCurrency(flow: Flow<Any?>, logObserver: LogObserver<Any?>) {
    flow.collect { calculatedSourceAccount ->

        logObserver.onChanged(calculatedSourceAccount)

        // The value is logged first, so a null or non-CalculatedSourceAccount value still reaches
        // the observer before this cast throws.
        binding.paymentDetails.sourceCurrency = (calculatedSourceAccount as CalculatedSourceAccount).account.currency
    }
}
