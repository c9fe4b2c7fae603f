/*
 * Holds an exchange rate in both directions with both currency symbols. Its getters derive the
 * left symbol, right symbol and value that RateView shows. isReversed alone picks the orientation,
 * so flipping it swaps all three without touching the stored strings.
 */
package org.dorvorix.core.clean.feature.ui.redux.amount.state

import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.ui.view.amount.RateView

data class RateState(
    val straight: String,
    val reversed: String,
    val sourceCurrencySymbol: String,
    val destinationCurrencySymbol: String,
    override val isLoading: Boolean,
    val isReversed: Boolean
) : RateView.State {

    /**
     * When not reversed, the pair reads source then destination; when reversed, it reads
     * destination then source.
     */
    override val leftCurrencySymbol: String
        get() {
            return when (isReversed) {
                true -> destinationCurrencySymbol
                false -> sourceCurrencySymbol
            }
        }

    override val rightCurrencySymbol: String
        get() {
            return when (isReversed) {
                true -> sourceCurrencySymbol
                false -> destinationCurrencySymbol
            }
        }

    override val value: String
        get() {
            return when (isReversed) {
                true -> straight
                false -> reversed
            }
        }

    companion object {
        /**
         * Starts unreversed with blank strings, so the source symbol takes the left side.
         */
        val Empty = RateState(
            straight = String.empty(),
            reversed = String.empty(),
            sourceCurrencySymbol = String.empty(),
            destinationCurrencySymbol = String.empty(),
            isLoading = false,
            isReversed = false
        )
    }
}
