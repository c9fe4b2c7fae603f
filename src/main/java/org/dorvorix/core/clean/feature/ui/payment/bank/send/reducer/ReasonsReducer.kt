/*
 * Builds the reasons reducer: loading actions toggle the flag and store reasons keyed by id in
 * load order, while filter and clear actions only change the query.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.reducer

import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.ReasonAction
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.ReasonsState
import org.dorvorix.core.clean.feature.ui.redux.core.StateReducer

val reasonsReducer = StateReducer.Builder<ReasonsState>().apply {
    reducer(ReasonAction.StartLoadingReasons::class) { state, _ ->
        state.copy(isLoading = true)
    }
    reducer(ReasonAction.EndLoadingReasons::class) { state, action ->
        val reasons = action.reasons
        // A repeated id keeps the last reason in data, yet appears twice in allIds.
        val reasonsPair = reasons.associateBy { it.id }
        val reasonsIdsPair = reasons.map { it.id }
        state.copy(
            data = reasonsPair,
            allIds = reasonsIdsPair,
            isLoading = false
        )
    }
    // The query is stored as given; this reducer does no matching against data.
    reducer(ReasonAction.Filter::class) { state, action ->
        state.copy(query = action.query)
    }
    reducer(ReasonAction.Clear::class) { state, _ ->
        state.copy(query = String.empty())
    }
}.build()
