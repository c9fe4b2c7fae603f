package org.dorvorix.core.clean.feature.sdk.topup.card.data.entity

/**
 * Request body of getTopupPath: the destination currency and the card number, digits only.
 */
data class TopupPathRequestEntity(
    val currencyCode: String?,
    val pan: String?
)
