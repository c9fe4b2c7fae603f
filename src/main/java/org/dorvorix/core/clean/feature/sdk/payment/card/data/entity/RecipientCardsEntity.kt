/*
 * Nullable card list; toCards maps a null list to an empty one.
 */
package org.dorvorix.core.clean.feature.sdk.payment.card.data.entity

internal class RecipientCardsEntity(

    val cards: List<CardEntity>?
) {
    companion object {
        val EMPTY = RecipientCardsEntity(null)
    }
}
