/*
 * Currency ids plus a loading flag; Empty is an idle, empty list.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state

data class CurrenciesState(val ids: List<Long>, val isLoading: Boolean) {
    companion object {
        val Empty: CurrenciesState = CurrenciesState(emptyList(), false)
    }
}
