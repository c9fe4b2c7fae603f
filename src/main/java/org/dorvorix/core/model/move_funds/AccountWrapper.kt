package org.dorvorix.core.model.move_funds

import org.dorvorix.core.model.Account

/**
 * An account offered as a source or destination of moved funds, with whose account it is. The
 * account is read back as [model].
 */
class AccountWrapper(
    account: Account,
    @get:JvmName("getType") val accountType: AccountType
) {
    val model: Account = account
}
