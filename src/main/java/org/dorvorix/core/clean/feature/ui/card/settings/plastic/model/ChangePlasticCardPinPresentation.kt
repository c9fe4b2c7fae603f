/*
 * Carries the account and card identifiers for a PIN change.
 */
package org.dorvorix.core.clean.feature.ui.card.settings.plastic.model

data class ChangePlasticCardPinPresentation(
    val accountId: Long,
    val cardId: Long
)
