package org.dorvorix.epin.data.entity

/**
 * A card of the client that has no ePIN yet, as the bank sends it; every field may be missing.
 */
data class CardEntity(
    val cardId: Long?,
    val cardType: String?,
    val maskedPan: String?,
    val accountName: String?,
    val currencyCode: String?
)
