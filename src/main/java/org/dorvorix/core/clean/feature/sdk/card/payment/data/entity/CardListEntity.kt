/*
 * Wraps a list of card entities; EMPTY holds no cards.
 */
package org.dorvorix.core.clean.feature.sdk.card.payment.data.entity

data class CardListEntity(
    val cards: List<CardEntity>
) {

    companion object {

        val EMPTY = CardListEntity(
            cards = listOf()
        )
    }
}
