/*
 * Builds the reducer for source-account state, where each SourceAccountAction class maps to a copy
 * of SourceAccountsState with a few fields changed. StartLoadingAccounts and EndLoadingAccounts
 * mark the loading span, UpdateAccount edits one entry, and Filter and Clear only set the search
 * query.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.reducer

import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.SourceAccountAction
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.SourceAccountsState
import org.dorvorix.core.clean.feature.ui.redux.core.StateReducer

val sourceAccountsReducer = StateReducer.Builder<SourceAccountsState>().apply {
    reducer(SourceAccountAction.StartLoadingAccounts::class) { state, _ ->
        state.copy(isLoading = true)
    }
    reducer(SourceAccountAction.EndLoadingAccounts::class) { state, action ->
        val data = action.accounts.associateBy { it.id }
        val allIds = action.accounts.map { it.id }
        state.copy(isLoading = false, allIds = allIds, data = data)
    }
    reducer(SourceAccountAction.UpdateAccount::class) { state, action ->
        val data = state.data.toMutableMap()
        data[action.account.id] = action.account
        state.copy(data = data)
    }
    reducer(SourceAccountAction.Filter::class) { state, action ->
        state.copy(query = action.query)
    }
    reducer(SourceAccountAction.Clear::class) { state, _ ->
        state.copy(query = String.empty())
    }
}.build()
