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

    val tokenServiceProvider get() = if (network == CardNetwork.VISA) VISA else MASTERCARD

    private companion object {
        const val MASTERCARD = 3
        const val VISA = 4
    }
}
