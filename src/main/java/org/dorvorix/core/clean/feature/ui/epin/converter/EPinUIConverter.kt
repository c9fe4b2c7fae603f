package org.dorvorix.core.clean.feature.ui.epin.converter

import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.findCurrencyIconRes
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard
import org.dorvorix.core.clean.feature.ui.epin.model.CardPresentation
import org.dorvorix.core.clean.feature.ui.topup.card.converter.icon
import org.dorvorix.epin.domain.model.Card
import org.dorvorix.paymentcard.domain.model.CardNetwork

/**
 * The network is told by the first digit of the masked PAN, which the bank leaves visible.
 */
fun Card.toCardPresentation() = CardPresentation(
    id = id,
    currencyIcon = findCurrencyIconRes(currencyCode),
    accountName = accountName,
    cardNetworkIcon = when (maskedPan.firstOrNull()) {
        '4' -> CardNetwork.VISA
        '2', '5' -> CardNetwork.MASTERCARD
        else -> CardNetwork.UNKNOWN
    }.icon,
    maskedPan = maskedPan,
    cardType = if (PaymentCard.Type.fromName(type) == PaymentCard.Type.VIRTUAL)
        R.string.virtual_card_type_name
    else
        R.string.plastic_card_type_name
)
