/*
 * Converts account and top-up fee domain models into presentation models for the card top-up
 * screen, and looks up a drawable for each card network. The icon table is built once, and the
 * icon property and both getIcon functions read from it.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.converter

import java.util.EnumMap

import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.sdk.account.domain.converter.toOldCurrency
import org.dorvorix.core.clean.feature.sdk.account.domain.model.OtherAccount
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.CurrencyCode
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.model.TopupFee
import org.dorvorix.core.clean.feature.ui.topup.card.model.CardPresentation
import org.dorvorix.core.clean.feature.ui.view.payment.model.FeePresentation
import org.dorvorix.core.model.Currency
import org.dorvorix.paymentcard.domain.model.CardNetwork

private val cardTypeIcons = EnumMap<CardNetwork, Int>(CardNetwork::class.java).apply {
    put(CardNetwork.VISA, R.drawable.ic_visa)
    put(CardNetwork.MASTERCARD, R.drawable.ic_mastercard)
    put(CardNetwork.MAESTRO, R.drawable.ic_mastercard)
    put(CardNetwork.UNKNOWN, R.drawable.ic_unknown_card)
    // NONE is stored as -1 instead of a drawable, so callers receive -1 for that network.
    put(CardNetwork.NONE, -1)
}
/**
 * The non-null assertion throws NullPointerException for any network that has no entry in the
 * table.
 */
val CardNetwork.icon: Int get() = cardTypeIcons[this]!!

/**
 * The same icon for the callers that ask for it as a function; the JVM names keep them apart from
 * the property's getter.
 */
@JvmName("getIconOfNetwork")
fun CardNetwork.getIcon(): Int = icon

@JvmName("getIconForNetwork")
fun getIcon(network: CardNetwork): Int = network.icon

/**
 * The icon comes from the network argument, not from the account.
 */
internal fun OtherAccount.toCardPresentation(cardNetwork: CardNetwork) = CardPresentation(
        id,
        name,
        plasticCard.maskedPan,
        cardNetwork.icon
)

/**
 * A missing amount value becomes 0, and a missing currency becomes a Currency built from
 * CurrencyCode.UNKNOWN.
 */
internal fun TopupFee.toFeePresentation() = FeePresentation(
        amount.value ?: 0,
        amount.currency?.toOldCurrency() ?: Currency(CurrencyCode.UNKNOWN)
)
