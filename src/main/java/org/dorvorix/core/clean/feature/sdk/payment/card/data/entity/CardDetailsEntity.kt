/*
 * Nullable card details that toCardDetails turns into transfer details, defaulting each null.
 */
package org.dorvorix.core.clean.feature.sdk.payment.card.data.entity

internal class CardDetailsEntity(

    val dstAccountId: Long?,

    val domestic: Boolean?,

    val fundsAvailabilityMessage: String?
) {
    companion object {
        val EMPTY = CardDetailsEntity(null, null, null)
    }
}
