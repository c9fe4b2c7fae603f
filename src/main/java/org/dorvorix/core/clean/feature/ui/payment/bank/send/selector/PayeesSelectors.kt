/*
 * Turns PayeesState into list items filtered by currency and text query, and looks up single
 * payees by id with Payee.Empty as fallback.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.selector

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.Payee
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.PayeeItem
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.PayeesState

fun PayeesState.selectAllPayeesAsListItems(): List<PayeeItem> {
    val state = this
    return state.allIds.asSequence()
        .mapNotNull { state.data[it] }
        .filter {
            // A currencyId of 0 turns off the currency filter; with 7, only payees whose
            // bankingDetails.currencyId is 7 stay.
            val isMatchingCurrency =
                state.filter.currencyId == 0L || it.bankingDetails.currencyId == state.filter.currencyId
            // The query matches first name, last name or nickname, ignoring case; an empty query
            // matches all.
            val isMatchingQuery = state.filter.query.let { query ->
                it.firstName.contains(query, true)
                        || it.lastName.contains(query, true)
                        || it.nickname.contains(query, true)
            }
            return@filter isMatchingCurrency && isMatchingQuery
        }
        .map {
            PayeeItem(
                id = it.id,
                fullName = it.fullName,
                nickname = it.nickname,
                isLoading = state.isLoading
            )
        }
        .toList()
}

fun PayeesState.selectPayeeById(id: Long): Payee {
    return data[id] ?: Payee.Empty
}
