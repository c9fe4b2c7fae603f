/*
 * Holds the result of checking a transfer destination. EMPTY is a placeholder with a zero id,
 * non-domestic, and an empty message.
 */
package org.dorvorix.core.clean.feature.sdk.payment.card.domain.model

import org.dorvorix.base.extension.empty

class CardTransferDetails(
    val destinationAccountId: Long,
    val isDomestic: Boolean,
    val fundsAvailabilityMessage: String
) {
    companion object {
        val EMPTY = CardTransferDetails(
            destinationAccountId = 0,
            isDomestic = false,
            fundsAvailabilityMessage = String.empty()
        )
    }
}
