/*
 * Builds the country-list reducer by mapping each country action class to a function that returns
 * an updated copy of CountriesState; the two loading flows share one isLoading flag, while Filter
 * and Clear change only the query.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.reducer

import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.CountryAction
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.CountriesState
import org.dorvorix.core.clean.feature.ui.redux.core.StateReducer

internal val countriesReducer: (CountriesState, Any) -> CountriesState = StateReducer.Builder<CountriesState>().apply {
    reducer(CountryAction.StartLoadingAllCountries::class, reducer = ::startLoadingAllCountries)
    reducer(CountryAction.EndLoadingAllCountries::class, reducer = ::endLoadingAllCountries)
    reducer(CountryAction.StartLoadingPaymentTypeCountries::class, reducer = ::startLoadingPaymentTypeCountries)
    reducer(CountryAction.EndLoadingPaymentTypeCountries::class, reducer = ::endUpdatingPaymentTypeCountries)
    reducer(CountryAction.Filter::class, reducer = ::filterCountries)
    reducer(CountryAction.Clear::class, reducer = ::clearCurrencies)
}.build()


private fun startLoadingAllCountries(state: CountriesState, action:  CountryAction.StartLoadingAllCountries): CountriesState {
    return state.copy(isLoading = true)
}

private fun endLoadingAllCountries(state: CountriesState, action:  CountryAction.EndLoadingAllCountries): CountriesState {
    // associateBy keeps the last country for a repeated id, so two countries with id 5 give one
    // data entry, while allIds holds [5, 5].
    val countries = action.countries.associateBy { it.id }
    val countryIds = action.countries.map { it.id }
    return state.copy(data = countries, allIds = countryIds, isLoading = false)
}

private fun startLoadingPaymentTypeCountries(state: CountriesState, action:  CountryAction.StartLoadingPaymentTypeCountries): CountriesState {
    // Emptying paymentTypeIds first keeps an earlier payment-type list from showing while the new
    // one loads.
    return state.copy(paymentTypeIds = emptyList(), isLoading = true)
}

private fun endUpdatingPaymentTypeCountries(state: CountriesState, action:  CountryAction.EndLoadingPaymentTypeCountries): CountriesState {
    val paymentTypeCountries = action.countries.map { it.id }
    // Because isLoading is shared, ending this load clears it even if an all-countries load is
    // still running.
    return state.copy(paymentTypeIds = paymentTypeCountries, isLoading = false)
}

private fun filterCountries(state: CountriesState, action: CountryAction.Filter): CountriesState {
    return state.copy(query = action.query)
}

private fun clearCurrencies(state: CountriesState, action: CountryAction.Clear): CountriesState {
    // Only the query is reset; loaded lists stay intact.
    return state.copy(query = String.empty())
}
