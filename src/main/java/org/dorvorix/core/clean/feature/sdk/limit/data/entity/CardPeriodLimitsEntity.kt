package org.dorvorix.core.clean.feature.sdk.limit.data.entity

/**
 * The cash and purchase limits of a card for one period (a day or a month).
 */
data class CardPeriodLimitsEntity(
    val cashLimit: LimitEntity?,
    val purchaseLimit: LimitEntity?
)
