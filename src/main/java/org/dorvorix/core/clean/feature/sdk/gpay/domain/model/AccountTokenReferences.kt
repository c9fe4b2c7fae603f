/*
 * Holds up to one plastic and one virtual Card for an account, with lookup by PaymentCard.Type.
 */
package org.dorvorix.core.clean.feature.sdk.gpay.domain.model

import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard

data class AccountTokenReferences(
    val plastic: Card? = null,
    val virtual: Card? = null
) {
    companion object {

        val EMPTY = AccountTokenReferences()
    }

    /**
     * The plastic card wins when both exist; with plastic null and virtual accountId 7 this yields
     * 7, and with both null it yields 0.
     */
    val id: Long
        get() = plastic?.accountId ?: (virtual?.accountId ?: 0L)

    val isEmpty
        get() = plastic == null && virtual == null

    /**
     * A null type or any type other than PLASTIC or VIRTUAL returns null.
     */
    fun get(cardType: PaymentCard.Type?) =
        when (cardType) {
            PaymentCard.Type.PLASTIC -> plastic
            PaymentCard.Type.VIRTUAL -> virtual
            else -> null
        }
}
