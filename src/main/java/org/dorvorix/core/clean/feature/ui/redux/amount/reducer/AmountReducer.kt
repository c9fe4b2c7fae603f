/*
 * Reduces amount-exchange actions over a CompoundAmountState that holds destination, source, fee
 * and rate sub-states, an exchange type and a source-visibility flag. amountReducer binds each
 * listed AmountAction class to one private function that returns a copied state. Editing an amount
 * records which side was typed through exchangeType. StartCalculation then marks the other side,
 * the fee and the rate as loading. EndCalculation fills in the computed values, or
 * CancelCalculation just clears the loading flags. When the source currency is blank or equals the
 * destination currency, start and cancel reset source and rate to their Empty values and hide the
 * source.
 */
package org.dorvorix.core.clean.feature.ui.redux.amount.reducer

import org.dorvorix.core.clean.base.extension.coinsToString
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.ExchangeType
import org.dorvorix.core.clean.feature.ui.redux.amount.action.AmountAction
import org.dorvorix.core.clean.feature.ui.redux.amount.state.AmountState
import org.dorvorix.core.clean.feature.ui.redux.amount.state.CompoundAmountState
import org.dorvorix.core.clean.feature.ui.redux.amount.state.CurrencyState
import org.dorvorix.core.clean.feature.ui.redux.amount.state.RateState
import org.dorvorix.core.clean.feature.ui.redux.core.StateReducer

/**
 * Each action class is bound to exactly one handler here; the handler receives the action already
 * typed to that class.
 */
val amountReducer = StateReducer.Builder<CompoundAmountState>()
    .reducer(AmountAction.UpdateDestinationAmount::class, reducer = ::updateDestinationAmount)
    .reducer(AmountAction.UpdateDestinationCurrency::class, reducer = ::updateDestinationCurrency)
    .reducer(AmountAction.UpdateSourceAmount::class, reducer = ::updateSourceAmount)
    .reducer(AmountAction.UpdateSourceCurrency::class, reducer = ::updateSourceCurrency)
    .reducer(AmountAction.StartCalculation::class, reducer = ::startCalculation)
    .reducer(AmountAction.EndCalculation::class, reducer = ::endCalculation)
    .reducer(AmountAction.CancelCalculation::class, reducer = ::cancelCalculation)
    .reducer(AmountAction.ReverseRate::class, reducer = ::reverseRate)
    .reducer(AmountAction.UpdateEditingMode::class, reducer = ::updateEditingMode)
    .reducer(AmountAction.UpdateErrors::class, reducer = ::updateErrors)
    .build()

private fun updateDestinationAmount(
    state: CompoundAmountState,
    action: AmountAction.UpdateDestinationAmount
): CompoundAmountState {
    // Typing a destination amount sets Buy, which makes startCalculation load the source side
    // instead of the destination. Setting isValid to true clears any earlier error until
    // updateErrors runs again.
    return state.copy(
        destination = state.destination.copy(
            amount = action.amount,
            isLoading = false,
            isValid = true,
        ),
        exchangeType = ExchangeType.Buy
    )
}

private fun updateDestinationCurrency(
    state: CompoundAmountState,
    action: AmountAction.UpdateDestinationCurrency
): CompoundAmountState {
    // A new CurrencyState replaces the old one, so isReadOnly takes whatever default CurrencyState
    // declares rather than keeping its previous value.
    return state.copy(
        destination = state.destination.copy(
            currency = CurrencyState(
                model = action.currency
            ),
            isLoading = false
        )
    )
}

private fun updateSourceAmount(
    state: CompoundAmountState,
    action: AmountAction.UpdateSourceAmount
): CompoundAmountState {
    // Mirror of the destination case: Sell makes startCalculation load the destination side.
    return state.copy(
        source = state.source.copy(amount = action.amount, isLoading = false, isValid = true),
        exchangeType = ExchangeType.Sell
    )
}

private fun updateSourceCurrency(
    state: CompoundAmountState,
    action: AmountAction.UpdateSourceCurrency
): CompoundAmountState {
    // The source currency is always marked read-only when set this way.
    return state.copy(
        source = state.source.copy(
            currency = CurrencyState(
                model = action.currency,
                isReadOnly = true
            ),
            isLoading = false
        )
    )
}

private fun startCalculation(
    state: CompoundAmountState,
    action: AmountAction.StartCalculation
): CompoundAmountState {
    // Example: after updateSourceAmount the type is Sell, so the destination loads and the source
    // does not; after updateDestinationAmount it is Buy, the reverse.
    val newDestinationState = state.destination.copy(
        isLoading = state.exchangeType is ExchangeType.Sell
    )

    // A calculation only makes sense for a chosen source currency that differs from the destination one
    val isCalculating = action.sourceCurrency.code.isNotEmpty()
        && state.destination.currency.model != action.sourceCurrency

    // The action's currency overwrites the stored one. The non-calculating branch drops the whole
    // source, amount included.
    val newSourceState = if (isCalculating) {
        state.source.copy(
            currency = state.source.currency.copy(
                model = action.sourceCurrency,
                isReadOnly = true
            ),
            isLoading = state.exchangeType is ExchangeType.Buy
        )
    } else {
        AmountState.Empty
    }

    // The destination symbol comes from newDestinationState, whose currency is unchanged from the
    // incoming state.
    val rateState = if (isCalculating) {
        state.rate.copy(
            sourceCurrencySymbol = action.sourceCurrency.symbol,
            destinationCurrencySymbol = newDestinationState.currency.model.symbol,
            isLoading = true
        )
    } else {
        RateState.Empty
    }

    // The fee enters loading in both branches, even when no calculation will run.
    return state.copy(
        destination = newDestinationState,
        source = newSourceState,
        fee = state.fee.copy(isLoading = true),
        rate = rateState,
        isSourceVisible = isCalculating
    )
}

private fun endCalculation(
    state: CompoundAmountState,
    action: AmountAction.EndCalculation
): CompoundAmountState {
    // Coin values are formatted with each side's current currency code, so those codes must
    // already be set, as startCalculation does for the source. The fee is formatted with the
    // action's own fee currency instead.
    return state.copy(
        destination = state.destination.copy(
            amount = action.destinationAmount.coinsToString(state.destination.currency.model.code),
            isLoading = false,
            isValid = true
        ),
        source = state.source.copy(
            amount = action.sourceAmount.coinsToString(state.source.currency.model.code),
            isLoading = false,
            isValid = true
        ),
        fee = state.fee.copy(
            amount = action.feeAmount.coinsToString(action.feeCurrency.code),
            currencySymbol = action.feeCurrency.symbol,
            isLoading = false
        ),
        rate = state.rate.copy(
            straight = action.straightRate,
            reversed = action.reversedRate,
            isLoading = false
        )
    )
}

private fun cancelCalculation(
    state: CompoundAmountState,
    action: AmountAction.CancelCalculation
): CompoundAmountState {
    val newDestinationState = state.destination.copy(
        isLoading = false
    )

    // Unlike startCalculation, this check reads the source currency already stored in state rather
    // than one from the action.
    val sourceCurrency = state.source.currency.model
    val isCalculating = sourceCurrency.code.isNotEmpty()
        && state.destination.currency.model != sourceCurrency

    val newSourceState = if (isCalculating) {
        state.source.copy(
            isLoading = false
        )
    } else {
        AmountState.Empty
    }

    // The stored rate values are kept; only the loading flag is cleared.
    val rateState = if (isCalculating) {
        state.rate.copy(isLoading = false)
    } else {
        RateState.Empty
    }

    return state.copy(
        destination = newDestinationState,
        source = newSourceState,
        fee = state.fee.copy(isLoading = false),
        rate = rateState,
        isSourceVisible = isCalculating
    )
}

/**
 * Only isReversed is toggled; the straight and reversed values stay as they are.
 */
private fun reverseRate(
    state: CompoundAmountState,
    action: AmountAction.ReverseRate
): CompoundAmountState =
    state.copy(rate = state.rate.copy(isReversed = !state.rate.isReversed))

private fun updateEditingMode(
    state: CompoundAmountState,
    action: AmountAction.UpdateEditingMode
): CompoundAmountState {
    // The destination currency follows the flag, but the source currency's isReadOnly is not
    // touched here. It keeps the value set by updateSourceCurrency or startCalculation.
    return state.copy(
        destination = state.destination.copy(
            isReadOnly = action.isReadOnly,
            currency = state.destination.currency.copy(isReadOnly = action.isReadOnly)
        ),
        source = state.source.copy(isReadOnly = action.isReadOnly)
    )
}

private fun updateErrors(
    state: CompoundAmountState,
    action: AmountAction.UpdateErrors
): CompoundAmountState {
    // These flags are overwritten as given; the next amount edit sets its side back to valid.
    return state.copy(
        destination = state.destination.copy(isValid = action.isDestinationValid),
        source = state.source.copy(isValid = action.isSourceValid)
    )
}
