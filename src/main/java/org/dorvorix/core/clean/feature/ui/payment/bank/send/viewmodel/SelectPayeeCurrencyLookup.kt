/*
 * Resolves a currency id within the currencies of the given BankTransferState; unlike
 * ExecutePaymentCurrencyLookup, it never reads the view model's state.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.BankTransferState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.selector.selectCurrencyById
import org.dorvorix.core.clean.feature.ui.view.amount.model.Currency

internal class SelectPayeeCurrencyLookup(
    private val state: BankTransferState,
) : (Long) -> Currency {

    override operator fun invoke(id: Long): Currency = state.currencies.selectCurrencyById(id)
}
