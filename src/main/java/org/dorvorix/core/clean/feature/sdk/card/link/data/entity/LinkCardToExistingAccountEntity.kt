/*
 * Holds the token, account id, pin and ePin for linking a card to an existing account.
 */
package org.dorvorix.core.clean.feature.sdk.card.link.data.entity

data class LinkCardToExistingAccountEntity(
    val univToken: String,
    val accountId: Long,
    val pin: String,
    val ePin: String
)
