/*
 * Same shape as the existing-account entity, but carries a new account's name instead of an id.
 */
package org.dorvorix.core.clean.feature.sdk.card.link.data.entity

data class LinkCardToNewAccountEntity(
    val univToken: String,
    val accountName: String,
    val pin: String,
    val ePin: String
)
