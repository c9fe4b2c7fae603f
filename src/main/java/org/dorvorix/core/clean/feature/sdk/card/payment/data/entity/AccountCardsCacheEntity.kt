/*
 * Pairs an optional plastic and an optional virtual cache entry; either may be null.
 */
package org.dorvorix.core.clean.feature.sdk.card.payment.data.entity

data class AccountCardsCacheEntity(
    val plastic: CardCacheEntity?,
    val virtual: CardCacheEntity?
)
