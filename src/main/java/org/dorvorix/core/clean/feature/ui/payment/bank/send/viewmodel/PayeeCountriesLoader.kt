/*
 * Fetches payee countries for one payment type code and reports progress through the view model's
 * store. A start action is dispatched first, then the Either result is unwrapped, and the domain
 * countries are mapped to UI countries.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel

import org.dorvorix.core.clean.feature.sdk.address.domain.model.Country
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.CountryAction
import org.dorvorix.core.clean.feature.ui.payment.bank.send.converter.toCountry
import org.dorvorix.either.Either

internal class PayeeCountriesLoader(
    private val viewModel: SendBankTransferViewModel,
    private val typeCode: String
) {
    /**
     * The end action is dispatched on both branches, so the loading state opened by the start
     * action is always closed. On a Left the handler returns Unit, the safe cast yields null, and
     * the list is empty.
     */
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke() {
        viewModel.store.dispatch(CountryAction.StartLoadingPaymentTypeCountries)
        // A failure is posted to the view model and the list falls back to empty
        val countries: Any? = when (val result = viewModel.getPayeeCountries(typeCode)) {
            is Either.Left -> PayeeCountriesFailureHandler(viewModel)(result.a)
            is Either.Right -> result.b
        }
        ((countries as? List<Country>) ?: emptyList())
            .map(Country::toCountry)
            .apply { viewModel.store.dispatch(CountryAction.EndLoadingPaymentTypeCountries(this)) }
    }
}
