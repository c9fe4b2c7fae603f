/*
 * Base display model for a card: id, type, name resource, masked number.
 */
package org.dorvorix.core.clean.feature.ui.gpay.model

import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard

open class CardPresentation(
    val id: Long,
    val type: PaymentCard.Type,
    val typeName: Int,
    val maskedPan: String
)
