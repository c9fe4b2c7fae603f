/*
 * Adds a default flag to the base card model, passing the other four fields straight to the parent
 * constructor.
 */
package org.dorvorix.core.clean.feature.ui.gpay.settings.model

import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard
import org.dorvorix.core.clean.feature.ui.gpay.model.CardPresentation

class TokenizedCardPresentation(
    id: Long,
    type: PaymentCard.Type,
    typeName: Int,
    maskedPan: String,
    val isDefault: Boolean
) : CardPresentation(id, type, typeName, maskedPan)
