package org.dorvorix.core.clean.feature.sdk.gpay.domain.model

import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard

/**
 * A card whose Google Pay token is active; isDefault tells whether it is the wallet's default.
 */
data class TokenizedCard(
    val card: PaymentCard,
    val isDefault: Boolean
)
