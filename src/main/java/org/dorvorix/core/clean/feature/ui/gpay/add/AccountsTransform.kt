package org.dorvorix.core.clean.feature.ui.gpay.add

import org.dorvorix.core.clean.feature.sdk.account.domain.converter.toOldAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account as AccountDomain
import org.dorvorix.core.model.Account

/**
 * Turns the eligible accounts into the legacy model the account dropdown shows.
 */
internal class AccountsTransform : (List<AccountDomain>) -> List<Account> {

    override fun invoke(accounts: List<AccountDomain>): List<Account> = accounts.map { it.toOldAccount() }
}
