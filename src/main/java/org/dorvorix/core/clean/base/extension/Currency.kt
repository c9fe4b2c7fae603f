/*
 * Maps currency codes to drawable icons. The EnumMap holds a specific icon for seven currencies
 * and the generic icon for OTHER and UNKNOWN; find looks up by enum, by currency id or by code
 * string, converting the latter two through CurrencyCode, and returns the generic icon for any
 * code the map lacks.
 */
package org.dorvorix.core.clean.base.extension

import java.util.EnumMap
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.CurrencyCode

val currencyIcons = EnumMap<CurrencyCode, Int>(CurrencyCode::class.java).apply {
    this[CurrencyCode.EUR] = R.drawable.ic_currency_eur
    this[CurrencyCode.USD] = R.drawable.ic_currency_usd
    this[CurrencyCode.CHF] = R.drawable.ic_currency_chf
    this[CurrencyCode.PLN] = R.drawable.ic_currency_pln
    this[CurrencyCode.HUF] = R.drawable.ic_currency_huf
    this[CurrencyCode.GBP] = R.drawable.ic_currency_gbp
    this[CurrencyCode.RON] = R.drawable.ic_currency_ron
    this[CurrencyCode.OTHER] = R.drawable.ic_currency_other
    this[CurrencyCode.UNKNOWN] = R.drawable.ic_currency_other
}

fun EnumMap<CurrencyCode, Int>.find(code: CurrencyCode) = get(code) ?: R.drawable.ic_currency_other

fun EnumMap<CurrencyCode, Int>.find(id: Long) = CurrencyCode.byCurrencyId(id).let { find(it) }

fun EnumMap<CurrencyCode, Int>.find(code: String) = CurrencyCode.byCurrencyCode(code).let { find(it) }

fun findCurrencyIconRes(code: String) = currencyIcons.find(code)
