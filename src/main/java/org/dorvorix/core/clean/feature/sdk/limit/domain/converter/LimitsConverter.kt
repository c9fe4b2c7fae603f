/*
 * Converts nullable limit entities into non-null domain models, turning missing text into empty
 * strings and missing numbers into zero. toCardLimits runs toLimit on each of the four daily and
 * monthly cash and purchase limits. It uses Limit.EMPTY when either the period object or its
 * sub-limit is absent.
 */
package org.dorvorix.core.clean.feature.sdk.limit.domain.converter

import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.CurrencyCode
import org.dorvorix.core.clean.feature.sdk.limit.data.entity.CardLimitsEntity
import org.dorvorix.core.clean.feature.sdk.limit.data.entity.LimitEntity
import org.dorvorix.core.clean.feature.sdk.limit.domain.model.CardLimits
import org.dorvorix.core.clean.feature.sdk.limit.domain.model.Limit

/**
 * A missing ccyId becomes 0 for both the currency id and the code lookup.
 */
fun LimitEntity.toLimit() = Limit(
    name = name.orEmpty(),
    dayCount = dayCount ?: 0,
    amount = limitAmount ?: 0,
    maxAmount = maxAmount ?: 0,
    availableAmount = availableAmount ?: 0,
    Currency(
        id = ccyId ?: 0,
        code = CurrencyCode.byCurrencyId(ccyId ?: 0).value,
        symbol = ccySymbol.orEmpty()
    )
)

fun CardLimitsEntity.toCardLimits() = CardLimits(
    currencySymbol = ccySymbol.orEmpty(),
    annualAmount = annualMaxAmount,
    annualAvailableAmount = annualAvailableAmount,
    dailyCashLimit = dailyLimit?.cashLimit?.toLimit() ?: Limit.EMPTY,
    dailyPurchaseLimit = dailyLimit?.purchaseLimit?.toLimit() ?: Limit.EMPTY,
    monthlyCashLimit = monthlyLimit?.cashLimit?.toLimit() ?: Limit.EMPTY,
    monthlyPurchaseLimit = monthlyLimit?.purchaseLimit?.toLimit() ?: Limit.EMPTY
)
