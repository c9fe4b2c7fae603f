/*
 * Normalised country list: countries keyed by id in data, with allIds and paymentTypeIds as id
 * lists, plus the search query and a loading flag.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state

import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.Country

data class CountriesState(
    val data: Map<Long, Country>,
    val allIds: List<Long>,
    val paymentTypeIds: List<Long> = emptyList(),
    val query: String,
    val isLoading: Boolean,
) {
    companion object {

        /**
         * Unlike the other Empty states here, this one starts with isLoading true and no data.
         */
        val Empty: CountriesState = CountriesState(
            data = emptyMap(),
            allIds = emptyList(),
            query = String.empty(),
            isLoading = true,
        )
    }
}
