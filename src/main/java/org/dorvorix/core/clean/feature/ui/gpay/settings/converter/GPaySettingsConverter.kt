/*
 * Converts a tokenized card into a presentation model, copying the inner card's fields and default
 * flag and resolving the type to a string resource through a fixed map.
 */
package org.dorvorix.core.clean.feature.ui.gpay.settings.converter

import java.util.EnumMap

import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard
import org.dorvorix.core.clean.feature.sdk.gpay.domain.model.TokenizedCard
import org.dorvorix.core.clean.feature.ui.gpay.settings.model.TokenizedCardPresentation

private val cardTypeNames = EnumMap<PaymentCard.Type, Int>(
    PaymentCard.Type::class.java
).apply {
    put(PaymentCard.Type.VIRTUAL, R.string.virtual_card_type_name)
    put(PaymentCard.Type.PLASTIC, R.string.plastic_card_type_name)
}

fun TokenizedCard.toCardPresentation() = TokenizedCardPresentation(
    id = card.id,
    type = card.type,
    typeName = cardTypeNames[card.type] ?: -1,
    maskedPan = card.maskedPan,
    isDefault = isDefault
)
