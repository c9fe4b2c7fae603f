/*
 * Fetches payee currencies for one payment type code and reports progress through the view model's
 * store, converting the domain currencies to UI currencies before the end action carries them.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel

import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.CurrencyAction
import org.dorvorix.core.clean.feature.ui.payment.bank.send.converter.toCurrency
import org.dorvorix.either.Either

internal class PayeeCurrenciesLoader(
    private val viewModel: SendBankTransferViewModel,
    private val typeCode: String
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke() {
        // This must come before the fetch so the screen enters its loading state. Both Either
        // branches reach the end dispatch, and a Left ends up there as an empty list because Unit
        // fails the list cast.
        viewModel.store.dispatch(CurrencyAction.StartLoaingPayeeCurrencies)
        // A failure is posted to the view model and the list falls back to empty
        val currencies: Any? = when (val result = viewModel.getPayeeCurrencies(typeCode)) {
            is Either.Left -> PayeeCurrenciesFailureHandler(viewModel)(result.a)
            is Either.Right -> result.b
        }
        ((currencies as? List<Currency>) ?: emptyList())
            .map(Currency::toCurrency)
            .apply { viewModel.store.dispatch(CurrencyAction.EndLoadingPayeeCurrencies(this)) }
    }
}
