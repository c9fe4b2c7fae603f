package org.dorvorix.core.clean.feature.ui.account.common.converter

import org.dorvorix.core.clean.feature.sdk.account.domain.converter.toOldAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.sdk.account.domain.model.OtherAccount
import org.dorvorix.core.model.move_funds.AccountType
import org.dorvorix.core.model.move_funds.AccountWrapper

/**
 * Domain accounts are converted to the older model and tagged DORVORIX.
 */
fun wrap(account: Account): AccountWrapper =
    AccountWrapper(
        account = account.toOldAccount(),
        accountType = AccountType.DORVORIX
    )

fun wrap(account: org.dorvorix.core.model.Account): AccountWrapper =
    AccountWrapper(
        account = account,
        accountType = AccountType.DORVORIX
    )

/**
 * External accounts are tagged OTHER, so callers can tell them apart from DorvoRix's own.
 */
fun wrap(account: OtherAccount): AccountWrapper =
    AccountWrapper(
        account = account.toOldAccount(),
        accountType = AccountType.OTHER
    )
