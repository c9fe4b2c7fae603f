/*
 * Read-only lookups over CountriesState: a query-filtered list, plus lookups by id that fall back
 * to Country.Empty.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.selector

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.Country
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.CountriesState

fun selectAllCountries(state: CountriesState): List<Country> {
    // Walks paymentTypeIds in order and skips ids with no entry in data; an empty query keeps
    // every country, since contains("") is true.
    return state.paymentTypeIds.asSequence()
        .mapNotNull { state.data[it] }
        .filter { it.isMatchingQuery(state.query) }
        .toList()
}

/**
 * An unknown id yields Country.Empty instead of null.
 */
fun CountriesState.selectCountryById(id: Long): Country {
    return data[id] ?: Country.Empty
}

/**
 * An unknown id gives the code of Country.Empty.
 */
fun selectCountryCodeById(state: CountriesState, id: Long): String {
    return state.selectCountryById(id).code
}

@JvmName("selectCountryCodeByIdOf")
fun CountriesState.selectCountryCodeById(id: Long): String = selectCountryCodeById(this, id)

/**
 * Matching ignores case, so query "de" matches code "DE" or name "Sweden".
 */
private fun Country.isMatchingQuery(query: String): Boolean {
    return name.contains(query, true)
            || code.contains(query, true)
}
