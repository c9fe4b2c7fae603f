/*
 * Maps a country id to its code using the view model's current countries, read at call time; the
 * result may be null.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel

import org.dorvorix.core.clean.feature.ui.payment.bank.send.selector.selectCountryCodeById

internal class PayeesCountryCodeLookup(
    private val viewModel: SendBankTransferViewModel,
) : (Long) -> String? {

    override operator fun invoke(id: Long): String? = viewModel.state.value.countries.selectCountryCodeById(id)
}
