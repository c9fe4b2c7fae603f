/*
 * Keeps the payee list state up to date: the builder routes each action class to a function that
 * returns a copy of PayeesState and leaves the input untouched. Payees are stored as a map keyed
 * by id plus an ordered id list, and the handlers keep the two in step. Deleting takes two steps:
 * start flags the payee as loading, end removes it, and cancel clears the flag.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.reducer

import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.PayeesAction
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.PayeesAction.CancelDeletingPayee
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.PayeesAction.Clear
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.PayeesAction.EndDeletingPayee
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.PayeesAction.EndLoadingPayees
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.PayeesAction.FilterCurrency
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.PayeesAction.FilterName
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.PayeesAction.StartDeletingPayee
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.PayeesAction.StartLoadingPayees
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.PayeesAction.UpdatePayee
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.Payee
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.PayeesState
import org.dorvorix.core.clean.feature.ui.redux.core.StateReducer

val payeesReducer = StateReducer
    .Builder<PayeesState>()
    .reducer(StartLoadingPayees::class, reducer = ::startLoadingPayees)
    .reducer(EndLoadingPayees::class, reducer = ::endLoadingPayees)
    .reducer(UpdatePayee::class, reducer = ::updatePayee)
    .reducer(StartDeletingPayee::class, reducer = ::startPayeeDeleting)
    .reducer(CancelDeletingPayee::class, reducer = ::cancelPayeeDeleting)
    .reducer(EndDeletingPayee::class, reducer = ::endPayeeDeleting)
    .reducer(FilterCurrency::class, reducer = ::filterCurrency)
    .reducer(FilterName::class, reducer = ::filterName)
    .reducer(Clear::class, reducer = ::clear)
    .build()

internal fun startLoadingPayees(state: PayeesState, action: StartLoadingPayees) =
    state.copy(isLoading = true)

/**
 * Replaces both collections with the loaded list in its order; if two payees share an id, the map
 * keeps the last one while allIds lists the id twice.
 */
internal fun endLoadingPayees(state: PayeesState, action: EndLoadingPayees) = state.copy(
    data = action.payees.associateBy(Payee::id),
    allIds = action.payees.map(Payee::id),
    isLoading = false,
)

internal fun updatePayee(state: PayeesState, action: UpdatePayee) = state.copy(
    data = state.data.toMutableMap().apply {
        put(action.payee.id, action.payee)
    },
    allIds = state.allIds.toMutableSet().apply {
        add(action.payee.id)
    }.toList()
)

internal fun startPayeeDeleting(state: PayeesState, action: StartDeletingPayee) =
    updatePayeeLoading(state, action.payeeId, isLoading = true)

internal fun cancelPayeeDeleting(state: PayeesState, action: CancelDeletingPayee) =
    updatePayeeLoading(state, action.payeeId, isLoading = false)

private fun updatePayeeLoading(state: PayeesState, payeeId: Long, isLoading: Boolean) = state.copy(
    data = state.data.toMutableMap().apply {
        // An id missing from data is skipped, so a stale id never creates an entry and the copied
        // map comes back unchanged.
        getOrElse(payeeId) { null }?.let { payee ->
            put(payeeId, payee.copy(isLoading = isLoading))
        }
    }
)

/**
 * Removes the id from both the map and the list so they stay consistent; an unknown id leaves both
 * as they were.
 */
internal fun endPayeeDeleting(state: PayeesState, action: EndDeletingPayee) = state.copy(
    data = state.data.toMutableMap().apply {
        remove(action.payeeId)
    },
    allIds = state.allIds.filter { it != action.payeeId }
)

internal fun filterCurrency(state: PayeesState, action: PayeesAction.FilterCurrency) = state.copy(
    filter = state.filter.copy(currencyId = action.currency.id)
)

internal fun filterName(state: PayeesState, action: PayeesAction.FilterName) = state.copy(
    filter = state.filter.copy(query = action.query)
)

/**
 * Resets only the name query and the loading flag; the currency filter and the loaded payees are
 * kept.
 */
internal fun clear(state: PayeesState, action: PayeesAction.Clear) = state.copy(
    filter = state.filter.copy(
        query = String.empty(),
    ),
    isLoading = false,
)
