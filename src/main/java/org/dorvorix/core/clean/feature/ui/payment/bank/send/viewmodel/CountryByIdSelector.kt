/*
 * Wraps one BankTransferState as a function from country id to a nullable Country, looking the id
 * up with selectCountryById on that state's countries.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.Country
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.BankTransferState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.selector.selectCountryById

internal class CountryByIdSelector(
    private val state: BankTransferState
) : (Long) -> Country? {
    /**
     * The state is captured at construction, so later state updates are not seen without a new
     * selector.
     */
    override fun invoke(id: Long): Country? = state.countries.selectCountryById(id)
}
