package org.dorvorix.epin.domain.model

/**
 * A card that has no ePIN yet. type is the bank's card type, e.g. "CARD_TYPE_VIRTUAL".
 */
data class Card(
    val id: Long,
    val type: String,
    val maskedPan: String,
    val accountName: String,
    val currencyCode: String
)
