/*
 * Body of the Visa tokenize request: card id plus hardware and wallet ids.
 */
package org.dorvorix.core.clean.feature.sdk.gpay.data.entity

data class VisaEntity(
    val cardId: Long,
    val hardwareId: String,
    val walletId: String
)
