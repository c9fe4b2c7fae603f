/*
 * Holds the fee line shown by FeeView: its amount text, currency symbol and loading flag. Its
 * Empty value shows blank text and is not loading.
 */
package org.dorvorix.core.clean.feature.ui.redux.amount.state

import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.ui.view.amount.FeeView

data class FeeState(
    override val amount: String,
    override val currencySymbol: String,
    override val isLoading: Boolean
) : FeeView.State {

    companion object {
        val Empty = FeeState(
            amount = String.empty(),
            currencySymbol = String.empty(),
            isLoading = false
        )
    }
}
