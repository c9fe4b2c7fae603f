/*
 * Bundles an account name with its Currency and AccountBalance objects; data-class equality
 * compares all three fields.
 */
package org.dorvorix.core.clean.feature.ui.account.settings.model

import org.dorvorix.core.clean.feature.sdk.account.domain.model.AccountBalance
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency

data class AccountBalancePresentation(
    val accountName: String,
    val currency: Currency,
    val balance: AccountBalance
)
