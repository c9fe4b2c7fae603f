/*
 * Holds four nullable send-payment flags; data class equality compares all four.
 */
package org.dorvorix.core.clean.feature.sdk.app.data.entity

data class SendPaymentsEntity(
    val isBankTransferEnabled: Boolean?,
    val isDipTransferEnabled: Boolean?,
    val isFaceToFaceEnabled: Boolean?,
    val isCardTransferEnabled: Boolean?
)
