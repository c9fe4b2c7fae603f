package org.dorvorix.core.clean.feature.ui.payment.bank.send.selector

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.PaymentType
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.PaymentTypesState

/**
 * Keeps the order of ids and skips ids missing from data.
 */
fun selectAllPaymentTypes(state: PaymentTypesState): List<PaymentType> {
    return state.ids.mapNotNull { state.data[it] }
}

/**
 * Keyed by code string, and a missing code yields PaymentType.empty.
 */
fun selectPaymentTypeByCode(state: PaymentTypesState, code: String): PaymentType {
    return state.data[code] ?: PaymentType.empty
}
