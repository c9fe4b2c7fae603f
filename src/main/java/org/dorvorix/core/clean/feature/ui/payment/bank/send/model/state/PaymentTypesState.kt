/*
 * Keeps payment types keyed by String id, with ids as a separate list, plus a loading flag.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.PaymentType

data class PaymentTypesState(
        val data: Map<String, PaymentType>,
        val ids: List<String>,
        val isLoading: Boolean
) {
    companion object {
        /**
         * Unlike PayeesState.empty, this starts with isLoading false.
         */
        val empty = PaymentTypesState(
                data = emptyMap(),
                ids = emptyList(),
                isLoading = false
        )
    }
}
