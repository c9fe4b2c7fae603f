/*
 * Groups an account's id, name and currency symbol with a card id into one immutable value.
 */
package org.dorvorix.core.clean.feature.ui.card.settings.virtual.model

data class VirtualInControlPresentation(
    val accountId: Long,
    val cardId: Long,
    val accountName: String,
    val accountCurrencySymbol: String
)
