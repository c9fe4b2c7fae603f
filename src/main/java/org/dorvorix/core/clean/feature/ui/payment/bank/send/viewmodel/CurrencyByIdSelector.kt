/*
 * Wraps one BankTransferState as a function from currency id to a nullable Currency, looking the
 * id up with selectCurrencyById on that state's currencies.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.BankTransferState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.selector.selectCurrencyById
import org.dorvorix.core.clean.feature.ui.view.amount.model.Currency

internal class CurrencyByIdSelector(
    private val state: BankTransferState
) : (Long) -> Currency? {
    /**
     * The state is captured at construction, so later state updates are not seen without a new
     * selector.
     */
    override fun invoke(id: Long): Currency? = state.currencies.selectCurrencyById(id)
}
