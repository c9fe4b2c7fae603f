/*
 * Reports each continue-button value to the observer, then uses it as the button's enabled flag.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

class ContinueButtonUpdater(
    private val observer: LogObserver<Any?>,
    private val fragment: SendCardTransferFragment,
) {
    fun update(value: Any?) {
        observer.onChanged(value)
        // Values must be non-null Booleans, and any other value makes this cast throw.
        val isEnabled = value as Boolean
        fragment.binding.continueButton.isEnabled = isEnabled
    }
}
