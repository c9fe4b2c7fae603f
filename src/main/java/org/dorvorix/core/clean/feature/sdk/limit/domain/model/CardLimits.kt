/*
 * Holds a card's limits and groups them by period length in days. toMap builds a map keyed by
 * Limit.DAY, Limit.MONTH and Limit.YEAR. Purchase limits always appear, cash limits appear only
 * for PLASTIC cards, and the yearly entry appears only when both annual amounts are present.
 */
package org.dorvorix.core.clean.feature.sdk.limit.domain.model

import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency

class CardLimits(
    val currencySymbol: String,
    val annualAmount: Long?,
    val annualAvailableAmount: Long?,
    val dailyCashLimit: Limit,
    val dailyPurchaseLimit: Limit,
    val monthlyCashLimit: Limit,
    val monthlyPurchaseLimit: Limit
) {

    /**
     * For example, a PLASTIC card with both annual amounts gives {1: [purchase, cash], 30:
     * [purchase, cash], 365: [annual]}, while another card type with a null annualAmount gives {1:
     * [purchase], 30: [purchase]}.
     */
    fun toMap(cardType: PaymentCard.Type): Map<Long, List<Limit>> {
        val dailyLimits = getDailyLimits(cardType)
        val monthlyLimits = getMonthlyLimits(cardType)
        val annualLimit = getAnnualLimit()

        return mutableMapOf(Limit.DAY to dailyLimits, Limit.MONTH to monthlyLimits).apply {
            annualLimit?.also { this[Limit.YEAR] = listOf(it) }
        }
    }

    private fun getDailyLimits(cardType: PaymentCard.Type): List<Limit> =
        mutableListOf(dailyPurchaseLimit).apply {
            // The purchase limit is always first and the cash limit, when added, is second, so
            // each list has a fixed order.
            if (cardType == PaymentCard.Type.PLASTIC) add(dailyCashLimit)
        }

    private fun getMonthlyLimits(cardType: PaymentCard.Type): List<Limit> =
        mutableListOf(monthlyPurchaseLimit).apply {
            if (cardType == PaymentCard.Type.PLASTIC) add(monthlyCashLimit)
        }

    private fun getAnnualLimit(): Limit? {
        // Both values must be non-null, and the smart cast then lets them be passed below as plain
        // Long.
        if (annualAmount == null || annualAvailableAmount == null) return null

        return Limit(
            name = ANNUAL,
            dayCount = Limit.YEAR,
            amount = 0,
            maxAmount = annualAmount,
            availableAmount = annualAvailableAmount,
            currency = Currency.from(0, null, currencySymbol)
        )
    }

    companion object {
        private const val ANNUAL = "Annual limit"

        val EMPTY = CardLimits(String.empty(), 0, 0, Limit.EMPTY, Limit.EMPTY, Limit.EMPTY, Limit.EMPTY)
    }
}
