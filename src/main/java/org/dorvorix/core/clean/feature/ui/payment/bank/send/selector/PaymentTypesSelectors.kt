/*
 * Payment-type selectors over PaymentTypesState, with data keyed by code.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.selector

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.PaymentType
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.PaymentTypesState

fun PaymentTypesState.selectAllPaymentTypes(): List<PaymentType> {
    // Keeps the order of ids and drops ids with no entry in data.
    return ids.mapNotNull { data[it] }
}

/**
 * Keyed by code string, and a missing code yields PaymentType.Empty.
 */
fun selectPaymentTypeByCode(state: PaymentTypesState, code: String): PaymentType {
    return state.data[code] ?: PaymentType.Empty
}

@JvmName("selectPaymentTypeByCodeOf")
fun PaymentTypesState.selectPaymentTypeByCode(code: String): PaymentType = selectPaymentTypeByCode(this, code)
