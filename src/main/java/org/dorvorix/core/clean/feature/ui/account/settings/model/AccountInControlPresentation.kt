/*
 * Holds account and card IDs plus the account name and currency symbol.
 */
package org.dorvorix.core.clean.feature.ui.account.settings.model

data class AccountInControlPresentation(
    val accountId: Long,
    val cardId: Long,
    val accountName: String,
    val accountCurrencySymbol: String,
)
