/*
 * Actions for selecting a currency type and for loading three currency lists: all currencies,
 * payment currencies and payee currencies. Each list arrives in its own End action, which the
 * receiver tells apart by subclass.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.action

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.AllCurrenciesState
import org.dorvorix.core.clean.feature.ui.view.amount.model.Currency

internal sealed class CurrencyAction {

    /**
     * Prefixes the Any.toString output (class name and hash) with CurrencyAction. Data class
     * subclasses generate their own toString that lists their fields, so this prefix does not
     * reach them.
     */
    override fun toString() = "${CurrencyAction::class.simpleName}.${super.toString()}"

    data class Select(val type: AllCurrenciesState.Type): CurrencyAction()

    /**
     * Objects override toString to give a readable name, such as
     * CurrencyAction.StartLoadingAllCurrencies, instead of a hash.
     */
    object StartLoadingAllCurrencies: CurrencyAction() {
        override fun toString() = "${CurrencyAction::class.simpleName}.${this::class.simpleName}"
    }

    data class EndLoadingAllCurrencies(val currencies: List<Currency>): CurrencyAction()

    data class EndLoadingPaymentCurrencies(val currencies: List<Currency>): CurrencyAction()

    object StartLoaingPayeeCurrencies: CurrencyAction() {
        override fun toString() = "${CurrencyAction::class.simpleName}.${this::class.simpleName}"
    }

    data class EndLoadingPayeeCurrencies(val currencies: List<Currency>): CurrencyAction()
}
