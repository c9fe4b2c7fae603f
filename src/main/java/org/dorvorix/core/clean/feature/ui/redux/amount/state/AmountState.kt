/*
 * Holds what one amount input shows through AmountView: its text, currency, and loading, read-only
 * and validity flags.
 */
package org.dorvorix.core.clean.feature.ui.redux.amount.state

import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.ui.view.amount.AmountView

data class AmountState(
    override val amount: String,
    override val currency: CurrencyState,
    override val isLoading: Boolean,
    override val isReadOnly: Boolean,
    override val isValid: Boolean
) : AmountView.State {

    companion object {
        /**
         * Starts valid, so a blank field is not shown as an error before any input.
         */
        val Empty = AmountState(
            amount = String.empty(),
            currency = CurrencyState.Empty,
            isLoading = false,
            isReadOnly = false,
            isValid = true
        )
    }
}
