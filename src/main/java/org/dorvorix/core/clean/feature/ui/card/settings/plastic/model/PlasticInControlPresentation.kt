/*
 * Holds account and card identifiers plus the account name and currency symbol.
 */
package org.dorvorix.core.clean.feature.ui.card.settings.plastic.model

data class PlasticInControlPresentation(
    val accountId: Long,
    val cardId: Long,
    val accountName: String,
    val accountCurrencySymbol: String
)
