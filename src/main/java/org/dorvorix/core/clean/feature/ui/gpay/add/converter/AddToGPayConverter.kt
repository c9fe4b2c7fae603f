/*
 * Maps a payment card to its display model and adds a string resource for its type name.
 */
package org.dorvorix.core.clean.feature.ui.gpay.add.converter

import java.util.EnumMap

import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard
import org.dorvorix.core.clean.feature.ui.gpay.model.CardPresentation

private val cardTypeNames = EnumMap<PaymentCard.Type, Int>(PaymentCard.Type::class.java).apply {
    this[PaymentCard.Type.VIRTUAL] = R.string.virtual_card_type_name
    this[PaymentCard.Type.PLASTIC] = R.string.plastic_card_type_name
}

/**
 * A type with no entry in cardTypeNames gets -1 in place of a resource id.
 */
fun PaymentCard.toCardPresentation(): CardPresentation =
    CardPresentation(id, type, cardTypeNames[type] ?: -1, maskedPan)
