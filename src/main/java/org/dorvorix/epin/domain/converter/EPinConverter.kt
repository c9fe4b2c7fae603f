/*
 * Converts card data between the entity types and the domain Card, filling nulls on the way in
 * with 0 for the id and empty strings for text. Entity data goes either straight to Card or into
 * cache rows, and cache rows and Card convert both ways. CardCacheEntity takes currencyCode third
 * while Card takes it last.
 */
package org.dorvorix.epin.domain.converter

import org.dorvorix.epin.data.entity.CardCacheEntity
import org.dorvorix.epin.data.entity.CardEntity
import org.dorvorix.epin.domain.model.Card

/**
 * A null array yields an empty list, and each null field falls back to its default, so every
 * entity still produces a Card.
 */
internal fun Array<CardEntity>?.toCards(): List<Card> {
    return (this ?: emptyArray())
        .map { cardCacheEntity ->
            Card(
                (cardCacheEntity.cardId ?: 0),
                (cardCacheEntity.cardType ?: ""),
                (cardCacheEntity.maskedPan ?: ""),
                (cardCacheEntity.accountName ?: ""),
                (cardCacheEntity.currencyCode ?: "")
            )
        }
}

/**
 * Applies the same null defaults as the array version, but builds cache rows for storage instead
 * of Card.
 */
internal fun List<CardEntity>.toCardsCache(): List<CardCacheEntity> {
    return map { cardCacheEntity ->
        CardCacheEntity(
            (cardCacheEntity.cardId ?: 0),
            (cardCacheEntity.cardType ?: ""),
            (cardCacheEntity.currencyCode ?: ""),
            (cardCacheEntity.maskedPan ?: ""),
            (cardCacheEntity.accountName ?: ""),
        )
    }
}

internal fun List<CardCacheEntity>.toCards(): List<Card> {
    return map { cardCacheEntity ->
        Card(
            (cardCacheEntity.id),
            cardCacheEntity.type,
            cardCacheEntity.maskedPan,
            cardCacheEntity.accountName,
            cardCacheEntity.currencyCode
        )
    }
}

/**
 * Unlike the other converters this one is public, and it passes Card fields through with no
 * defaults.
 */
fun List<Card>.toCardCacheEntities(): List<CardCacheEntity> {
    return map { card ->
        CardCacheEntity(
            card.id,
            card.type,
            card.currencyCode,
            card.maskedPan,
            card.accountName,
        )
    }
}
