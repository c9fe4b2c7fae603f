/*
 * Groups the accounts a card can be linked to, whether a new account may be opened, and the card's
 * currency.
 */
package org.dorvorix.core.clean.feature.sdk.card.link.domain.model

import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency

data class LinkCardAccountOptionsModel(
    val accountList: List<Account>,
    val canOpenNewAccount: Boolean,
    val cardCurrency: Currency
)
