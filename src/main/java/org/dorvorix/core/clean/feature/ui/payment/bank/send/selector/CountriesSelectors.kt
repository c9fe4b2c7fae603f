package org.dorvorix.core.clean.feature.ui.payment.bank.send.selector

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.Country
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.CountriesState

fun selectAllCountries(state: CountriesState): List<Country> {
    // Keeps the order of paymentTypeIds and drops ids with no entry in data.
    return state.paymentTypeIds.asSequence()
        .mapNotNull { state.data[it] }
        .filter { it.isMatchingQuery(state.query) }
        .toList()
}

/**
 * An unknown id yields Country.empty instead of null.
 */
fun selectCountryById(state: CountriesState, id: Long): Country {
    return state.data[id] ?: Country.empty
}

fun selectCountryCodeById(state: CountriesState, id: Long): String {
    return selectCountryById(state, id).code
}

/**
 * Case-insensitive match on name or code, so an empty query matches every country.
 */
private fun Country.isMatchingQuery(query: String): Boolean {
    return name.contains(query, true)
            || code.contains(query, true)
}
