/*
 * Turns each funds-availability value into the payment source's error flag and, when funds fall
 * short, an error notification whose action calls notifyErrorAction.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import org.dorvorix.core.R
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.clean.feature.ui.payment.card.model.FundsAvailability

class FundsAvailabilityUpdater(
    private val observer: LogObserver<Any?>,
    private val fragment: SendCardTransferFragment,
) {
    fun update(value: Any?) {
        observer.onChanged(value)
        val fundsAvailability = value as FundsAvailability
        // The when must cover every case because it yields a value: Empty and Insufficient map to
        // different message ids, and Sufficient maps to null.
        val errorState: Int? = when (fundsAvailability) {
            FundsAvailability.Empty -> R.string.send_money_card_not_enough_funds_error
            FundsAvailability.Insufficient -> R.string.insufficient_funds_error_message
            FundsAvailability.Sufficient -> null
        }
        // For example, Insufficient gives setErrorState(true) and then one notifyError call, while
        // Sufficient gives setErrorState(false) and no notification.
        val hasError = errorState != null
        fragment.binding.paymentSource.setErrorState(hasError)
        if (errorState != null) {
            fragment.notifyError(errorState) {
                fragment.notifyErrorAction()
            }
        }
    }
}
