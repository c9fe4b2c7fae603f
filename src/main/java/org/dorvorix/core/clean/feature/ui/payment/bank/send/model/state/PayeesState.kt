/*
 * Keeps payees keyed by id in data, with allIds as a separate id list, a filter of search query
 * and currency, and a loading flag.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state

import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.Payee

data class PayeesState(
    val data: Map<Long, Payee>,
    val allIds: List<Long>,
    val filter: Filter,
    val isLoading: Boolean
) {

    data class Filter(
        val query: String,
        val currencyId: Long
    )

    companion object {
        /**
         * Starts with isLoading true and currencyId 0, before any payees arrive.
         */
        val empty = PayeesState(
            data = emptyMap(),
            allIds = emptyList(),
            filter = Filter(
                query = String.empty(),
                currencyId = 0L
            ),
            isLoading = true
        )
    }
}
