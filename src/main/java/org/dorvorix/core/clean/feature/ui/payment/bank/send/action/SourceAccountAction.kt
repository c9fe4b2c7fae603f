/*
 * Actions for choosing a source account: clearing, loading the account list, updating one account
 * and filtering by a text query.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.action

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.SourceAccount

sealed class SourceAccountAction {
    override fun toString(): String {
        return "${SourceAccountAction::class.simpleName}.${this::class.simpleName}"
    }

    object Clear : SourceAccountAction()
    object StartLoadingAccounts : SourceAccountAction()
    class EndLoadingAccounts(val accounts: List<SourceAccount>) : SourceAccountAction()
    /**
     * Carries one account, while EndLoadingAccounts carries the full loaded list.
     */
    class UpdateAccount(val account: SourceAccount) : SourceAccountAction()
    class Filter(val query: String) : SourceAccountAction()
}
