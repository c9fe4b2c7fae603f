/*
 * Keeps a currency lookup keyed by id, plus separate payment and payee currency states.
 * selectedType records which of the two is selected, and Empty starts on PAYMENT.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state

import org.dorvorix.core.clean.feature.ui.view.amount.model.Currency

data class AllCurrenciesState(
    val data: Map<Long, Currency>,
    val payment: CurrenciesState,
    val payee: CurrenciesState,
    val selectedType: Type
) {
    enum class Type { PAYMENT, PAYEE }

    companion object {
        val Empty = AllCurrenciesState(mapOf(), CurrenciesState.Empty, CurrenciesState.Empty, Type.PAYMENT)
    }
}
