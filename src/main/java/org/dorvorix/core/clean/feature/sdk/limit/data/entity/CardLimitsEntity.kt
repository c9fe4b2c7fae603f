/*
 * A card's limits as the server sends them: annual amounts plus daily and monthly period limits,
 * all nullable.
 */
package org.dorvorix.core.clean.feature.sdk.limit.data.entity

data class CardLimitsEntity(
    val ccySymbol: String?,
    val annualMaxAmount: Long?,
    val annualAvailableAmount: Long?,
    val dailyLimit: CardPeriodLimitsEntity?,
    val monthlyLimit: CardPeriodLimitsEntity?
) {
    /**
     * EMPTY sets every field to null, unlike AccountLimitsEntity.EMPTY, which has an empty list.
     */
    companion object {
        val EMPTY = CardLimitsEntity(
            ccySymbol = null,
            annualMaxAmount = null,
            annualAvailableAmount = null,
            dailyLimit = null,
            monthlyLimit = null
        )
    }
}
