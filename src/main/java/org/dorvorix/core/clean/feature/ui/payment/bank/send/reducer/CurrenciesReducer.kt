/*
 * Handles currency-loading actions by returning modified copies of AllCurrenciesState. Loading all
 * currencies fills a map keyed by id. The payment and payee sections hold only id lists plus an
 * isLoading flag, so their entries point into that map.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.reducer

import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.CurrencyAction
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.AllCurrenciesState
import org.dorvorix.core.clean.feature.ui.redux.core.StateReducer

/**
 * Each action class is bound to one handler below, so a new handler also needs a line here.
 */
val currenciesReducer = StateReducer.Builder<AllCurrenciesState>().apply {
    reducer(CurrencyAction.StartLoadingAllCurrencies::class, reducer = ::startLoadingAllCurrencies)
    reducer(CurrencyAction.EndLoadingAllCurrencies::class, reducer = ::endLoadingAllCurrencies)
    reducer(CurrencyAction.EndLoadingPaymentCurrencies::class, reducer = ::endLoadingPaymentCurrencies)
    reducer(CurrencyAction.StartLoaingPayeeCurrencies::class, reducer = ::startLoadingPayeeCurrencies)
    reducer(CurrencyAction.EndLoadingPayeeCurrencies::class, reducer = ::endLoadingPayeeCurrencies)
    reducer(CurrencyAction.Select::class, reducer = ::selectCurrenciesType)
}.build()

/**
 * Sets both sections to loading but keeps their old id lists until the matching end action
 * replaces them.
 */
private fun startLoadingAllCurrencies(state: AllCurrenciesState, action: CurrencyAction.StartLoadingAllCurrencies) =
    state.copy(
        payment = state.payment.copy(isLoading = true),
        payee = state.payee.copy(isLoading = true)
    )

// Indexes all loaded currencies by their id.
private fun endLoadingAllCurrencies(state: AllCurrenciesState, action: CurrencyAction.EndLoadingAllCurrencies) =
    state.copy(data = action.currencies.associateBy { it.id })

/**
 * Stores only ids, in the action's order, so currencies with ids 1 and 2 become [1, 2], and clears
 * isLoading.
 */
private fun endLoadingPaymentCurrencies(
    state: AllCurrenciesState,
    action: CurrencyAction.EndLoadingPaymentCurrencies
) = state.copy(
    payment = state.payment.copy(
        action.currencies.map { it.id }, isLoading = false
    )
)

/**
 * Unlike the all-currencies start, this empties the payee ids before loading.
 */
private fun startLoadingPayeeCurrencies(
    state: AllCurrenciesState,
    action: CurrencyAction.StartLoaingPayeeCurrencies
) = state.copy(payee = state.payee.copy(emptyList(), true))

private fun endLoadingPayeeCurrencies(
    state: AllCurrenciesState,
    action: CurrencyAction.EndLoadingPayeeCurrencies
) = state.copy(
    payee = state.payee.copy(
        action.currencies.map { it.id }, isLoading = false
    )
)

private fun selectCurrenciesType(state: AllCurrenciesState, action: CurrencyAction.Select) =
    state.copy(selectedType = action.type)
