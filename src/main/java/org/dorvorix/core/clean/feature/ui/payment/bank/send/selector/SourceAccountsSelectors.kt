/*
 * Builds the source-account list in allIds order. It skips ids that have no entry in data and
 * keeps only accounts whose name contains the query, ignoring case.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.selector

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.SourceAccount
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.SourceAccountsState

fun selectAllSourceAccounts(state: SourceAccountsState): List<SourceAccount> =
    state.allIds
        .asSequence()
        .mapNotNull { state.data[it] }
        .filter { it.name.contains(state.query, ignoreCase = true) }
        .toList()
