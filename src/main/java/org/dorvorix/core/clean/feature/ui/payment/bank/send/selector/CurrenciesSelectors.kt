package org.dorvorix.core.clean.feature.ui.payment.bank.send.selector

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.AllCurrenciesState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.CurrenciesState
import org.dorvorix.core.clean.feature.ui.view.amount.model.Currency

fun selectAllCurrencies(state: AllCurrenciesState): List<Currency> {
    return selectCurrencyiesState(state).ids.mapNotNull {
        state.data[it]
    }
}

fun selectCurrenciesIsLoading(state: AllCurrenciesState): Boolean {
    return selectCurrencyiesState(state).isLoading
}

/**
 * Reads the shared data map directly, so the lookup does not depend on selectedType.
 */
fun selectCurrencyById(state: AllCurrenciesState, id: Long): Currency {
    return state.data[id] ?: Currency.empty
}

/**
 * The selected type decides whether ids and the loading flag come from payment or payee.
 */
private fun selectCurrencyiesState(state: AllCurrenciesState): CurrenciesState {
    return when (state.selectedType) {
        AllCurrenciesState.Type.PAYMENT -> state.payment
        AllCurrenciesState.Type.PAYEE -> state.payee
    }
}
