package org.dorvorix.core.clean.feature.sdk.gpay.domain.model

import org.dorvorix.paymentcard.domain.model.CardNetwork

/**
 * isDefault is mutable, and changing it changes equals and hashCode. TapAndPay files the card's
 * token under the token service provider of its network, as ActualTokenizeCard pushes it: 3 for
 * Mastercard, 4 for Visa.
 */
data class Card(
    val accountId: Long,
    val tokenReferenceId: String,
    val network: CardNetwork,
    var isDefault: Boolean = false) {

    val tokenServiceProvider get() = network.tokenServiceProvider
}

/**
 * TapAndPay's number for the network, which is also that of its token service provider: 4 for
 * Visa, 3 for Mastercard and any other network.
 */
val CardNetwork.tokenServiceProvider get() = if (this == CardNetwork.VISA) VISA else MASTERCARD

private const val MASTERCARD = 3
private const val VISA = 4
