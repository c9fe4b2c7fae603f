/*
 * Converts an SDK SourceAccount into the UI SourceAccount model, resolving currency ids against
 * the captured state.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel

import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model.SourceAccount
import org.dorvorix.core.clean.feature.ui.payment.bank.send.converter.toSourceAccount
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.BankTransferState

internal class DefaultSourceAccountMapper(
    private val state: BankTransferState,
) : (SourceAccount) -> org.dorvorix.core.clean.feature.ui.payment.bank.send.model.SourceAccount {

    /**
     * Each call builds a fresh lookup over the same captured state, so every conversion resolves
     * against the same state object.
     */
    override operator fun invoke(account: SourceAccount): org.dorvorix.core.clean.feature.ui.payment.bank.send.model.SourceAccount
        = account.toSourceAccount(DefaultSourceAccountCurrencyLookup(state))
}
