/*
 * Holds optional back and front view strings for a card, and EMPTY leaves both null.
 */
package org.dorvorix.core.clean.feature.sdk.card.payment.data.entity

data class CardPicturesEntity(
    val backView: String?,
    val frontView: String?
) {

    companion object {

        val EMPTY = CardPicturesEntity(
            backView = null,
            frontView = null
        )
    }
}
