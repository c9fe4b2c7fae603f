/*
 * Currency selectors for AllCurrenciesState, where selectedType decides whether the payment or
 * payee sub-state supplies ids and the loading flag.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.selector

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.AllCurrenciesState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.CurrenciesState
import org.dorvorix.core.clean.feature.ui.view.amount.model.Currency

fun AllCurrenciesState.selectAllCurrencies(): List<Currency> {
    // Ids come from the selected sub-state, but entries come from the shared data map; ids missing
    // there are dropped.
    return selectCurrencyiesState(this).ids.mapNotNull {
        data[it]
    }
}

fun AllCurrenciesState.selectCurrenciesIsLoading(): Boolean {
    return selectCurrencyiesState(this).isLoading
}

fun selectCurrencyById(state: AllCurrenciesState, id: Long): Currency {
    // This reads the shared data map directly, so it ignores selectedType.
    return state.data[id] ?: Currency.Empty
}

@JvmName("selectCurrencyByIdOf")
fun AllCurrenciesState.selectCurrencyById(id: Long): Currency = selectCurrencyById(this, id)

/**
 * PAYMENT picks payment and PAYEE picks payee; the when covers both values.
 */
private fun selectCurrencyiesState(state: AllCurrenciesState): CurrenciesState {
    return when (state.selectedType) {
        AllCurrenciesState.Type.PAYMENT -> state.payment
        AllCurrenciesState.Type.PAYEE -> state.payee
    }
}
