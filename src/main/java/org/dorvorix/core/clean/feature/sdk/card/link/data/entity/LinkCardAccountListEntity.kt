/*
 * The account-list response: accounts a card can join, whether a new account may be opened, and
 * the card currency.
 */
package org.dorvorix.core.clean.feature.sdk.card.link.data.entity

data class LinkCardAccountListEntity(
    val accountLinkList: List<AccountEntity>?,
    val canOpenNewAccount: Boolean,
    val cardCurrency: CurrencyEntity?
) {
    companion object {
        /**
         * Used by LinkCardRepository.Network as its request default: an empty list, no new account
         * allowed, and CurrencyEntity.EMPTY.
         */
        val EMPTY = LinkCardAccountListEntity(accountLinkList = emptyList(), canOpenNewAccount = false, cardCurrency = CurrencyEntity.EMPTY)
    }
}
