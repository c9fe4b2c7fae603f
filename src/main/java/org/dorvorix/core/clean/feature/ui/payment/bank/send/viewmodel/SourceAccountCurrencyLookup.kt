/*
 * Finds a UI currency by numeric id in the view model's current bank transfer state, as a function
 * value returning null for no match.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.BankTransferState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.selector.selectCurrencyById
import org.dorvorix.core.clean.feature.ui.view.amount.model.Currency

internal class SourceAccountCurrencyLookup(private val viewModel: SendBankTransferViewModel) : (Long) -> Currency? {
    /**
     * The state value is cast without a check, so a state of any other type throws
     * ClassCastException here.
     */
    override fun invoke(id: Long): Currency? =
        (viewModel.state.value as BankTransferState).currencies.selectCurrencyById(id)
}
