/*
 * Plain holder of a stored card's id, name and masked PAN.
 */
package org.dorvorix.core.clean.feature.sdk.payment.card.domain.model

class SavedCard(
    val id: Long,
    val name: String,
    val maskedPan: String
)
