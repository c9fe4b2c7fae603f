/*
 * Builds the payment-types reducer: a start action sets the loading flag, and an end action swaps
 * in the loaded entries, keyed by code name, plus their order, and clears the flag.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.reducer

import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.PaymentTypeAction
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.PaymentTypesState
import org.dorvorix.core.clean.feature.ui.redux.core.StateReducer

val paymentTypesReducer = StateReducer.Builder<PaymentTypesState>().apply {
    reducer(PaymentTypeAction.StartLoadingPaymentTypes::class) { state, _ ->
        state.copy(isLoading = true)
    }
    reducer(PaymentTypeAction.EndLoadingPaymentTypes::class) { state, action ->
        val reasons = action.reasons
        // On duplicate code names associateBy keeps the last entry, while ids keeps every name.
        val reasonsPair = reasons.associateBy { it.code.name }
        val reasonsIdsPair = reasons.map { it.code.name }
        state.copy(
            data = reasonsPair,
            ids = reasonsIdsPair,
            isLoading = false
        )
    }
}.build()
