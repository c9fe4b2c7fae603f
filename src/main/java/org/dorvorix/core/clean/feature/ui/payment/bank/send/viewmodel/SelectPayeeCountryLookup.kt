/*
 * Resolves a country id against the countries of the BankTransferState passed in, rather than
 * reading viewModel.state.value on each call like PayeesCountryCodeLookup.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.Country
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.BankTransferState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.selector.selectCountryById

internal class SelectPayeeCountryLookup(
    private val state: BankTransferState,
) : (Long) -> Country {

    override operator fun invoke(id: Long): Country = state.countries.selectCountryById(id)
}
