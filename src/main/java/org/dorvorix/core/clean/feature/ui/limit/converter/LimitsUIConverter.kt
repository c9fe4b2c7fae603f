package org.dorvorix.core.clean.feature.ui.limit.converter

import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.base.extension.coinsToString
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.core.clean.feature.sdk.limit.domain.model.Limit
import org.dorvorix.core.clean.feature.ui.limit.model.CurrencyPresentation
import org.dorvorix.core.clean.feature.ui.limit.model.LimitPresentation

/**
 * Periods in the order of the limits pages: the daily page is 0, the monthly page 1, and the
 * annual limit 2.
 */
private val PERIODS = listOf(Limit.DAY, Limit.MONTH, Limit.YEAR)

/**
 * Limits keyed by period length in days become presentations keyed by the period's page index
 * (see PERIODS); a period with no limits gives an empty list.
 */
fun Map<Long, List<Limit>>.toLimitsPresentations(
    toLimitPresentation: (Limit) -> LimitPresentation
): Map<Int, List<LimitPresentation>> =
    PERIODS.withIndex().associate { (index, days) -> index to this[days].orEmpty().map(toLimitPresentation) }

fun Currency.toCurrencyPresentation(): CurrencyPresentation = CurrencyPresentation(
    code = code,
    symbol = symbol
)

fun Limit.toAccountLimitPresentation(): LimitPresentation = LimitPresentation(
    name = name,
    amount = amount.coinsToString(),
    maxAmount = maxAmount.coinsToString(),
    availableAmount = availableAmount.coinsToString(),
    currency = currency.toCurrencyPresentation()
)

/**
 * A card limit without a maximum (0) gets an empty maxAmount, which LimitView shows as having no
 * maximum.
 */
fun toCardLimitPresentation(limit: Limit): LimitPresentation = LimitPresentation(
    name = limit.name,
    amount = limit.amount.coinsToString(),
    maxAmount = if (limit.maxAmount > 0) limit.maxAmount.coinsToString() else String.empty(),
    availableAmount = limit.availableAmount.coinsToString(),
    currency = limit.currency.toCurrencyPresentation()
)
