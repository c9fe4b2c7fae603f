/*
 * Groups two amount inputs with their fee and rate into the state a CompoundAmountView renders. It
 * also carries the exchange type, which the view interface does not expose.
 */
package org.dorvorix.core.clean.feature.ui.redux.amount.state

import org.dorvorix.core.clean.feature.sdk.amount.domain.model.ExchangeType
import org.dorvorix.core.clean.feature.ui.view.amount.CompoundAmountView

data class CompoundAmountState(
    override val destination: AmountState,
    override val source: AmountState,
    override val fee: FeeState,
    override val rate: RateState,
    override val isSourceVisible: Boolean,
    val exchangeType: ExchangeType
) : CompoundAmountView.State {

    companion object {
        /**
         * This is the starting value. Only the source currency picker is read-only, the source
         * input is hidden, and the exchange type is Buy.
         */
        val Empty = CompoundAmountState(
            destination = AmountState.Empty,
            source = AmountState.Empty.copy(
                currency = CurrencyState.Empty.copy(
                    isReadOnly = true
                )
            ),
            fee = FeeState.Empty,
            rate = RateState.Empty,
            isSourceVisible = false,
            exchangeType = ExchangeType.Buy
        )
    }
}
