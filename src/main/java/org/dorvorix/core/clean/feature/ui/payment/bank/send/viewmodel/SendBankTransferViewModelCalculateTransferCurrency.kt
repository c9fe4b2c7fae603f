/*
 * Turns a bank transfer state into a lookup from currency id to a possibly null Currency.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.BankTransferState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.selector.selectCurrencyById
import org.dorvorix.core.clean.feature.ui.view.amount.model.Currency

/**
 * The state is captured when this lambda is built, so later state changes are not seen.
 */
internal fun calculateTransferCurrency(state: BankTransferState): (Long) -> Currency? = {
    selectCurrencyById(state.currencies, it)
}
