/*
 * Describes one spending limit over a period given in days, together with its amounts and
 * currency. DAY, MONTH and YEAR are the day counts that CardLimits.toMap uses as period keys, and
 * EMPTY fills in absent limits with zeros.
 */
package org.dorvorix.core.clean.feature.sdk.limit.domain.model

import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency

class Limit(
    val name: String,
    val dayCount: Long,
    val amount: Long,
    val maxAmount: Long,
    val availableAmount: Long,
    val currency: Currency
) {
    companion object {

        const val DAY: Long = 1
        const val MONTH: Long = 30
        const val YEAR: Long = 365

        val EMPTY = Limit(String.empty(), 0, 0, 0, 0, Currency.EMPTY)
    }
}
