package org.dorvorix.core.clean.feature.sdk.limit.data.entity

/**
 * One limit as the server sends it; amounts are in coins and every field may be missing.
 */
data class LimitEntity(
    val name: String?,
    val dayCount: Long?,
    val limitAmount: Long?,
    val maxAmount: Long?,
    val availableAmount: Long?,
    val ccyId: Long?,
    val ccySymbol: String?
)
