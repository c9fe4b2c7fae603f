/*
 * Resolves a currency id against viewModel.state.value, which is read on each call, so currencies
 * loaded after construction are found.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel

import org.dorvorix.core.clean.feature.ui.payment.bank.send.selector.selectCurrencyById
import org.dorvorix.core.clean.feature.ui.view.amount.model.Currency

internal class ExecutePaymentCurrencyLookup(
    private val viewModel: SendBankTransferViewModel,
) : (Long) -> Currency {

    override operator fun invoke(id: Long): Currency = viewModel.state.value.currencies.selectCurrencyById(id)
}
