/*
 * Holds a card's optional pan string, and EMPTY leaves it null.
 */
package org.dorvorix.core.clean.feature.sdk.card.payment.data.entity

data class CardSecurityInfoEntity(
    val pan: String?
) {

    companion object {

        val EMPTY = CardSecurityInfoEntity(
            pan = null
        )
    }
}
