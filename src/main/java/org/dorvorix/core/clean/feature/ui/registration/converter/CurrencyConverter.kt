/*
 * Turns SDK currencies into presentation models and those into the legacy Currency model, carrying
 * id, code and symbol across at each step.
 */
package org.dorvorix.core.clean.feature.ui.registration.converter

import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.core.clean.feature.ui.registration.model.CurrencyPresentation

fun List<Currency>.toPresentationList(): List<CurrencyPresentation> =
    map(Currency::toPresentation)

fun Currency.toPresentation(): CurrencyPresentation = CurrencyPresentation(
    id = id,
    code = code,
    symbol = symbol
)

fun List<CurrencyPresentation>.toOldCurrencies(): List<org.dorvorix.core.model.Currency> =
    map(CurrencyPresentation::toOldCurrency)

fun CurrencyPresentation.toOldCurrency(): org.dorvorix.core.model.Currency =
    org.dorvorix.core.model.Currency(code).also {
        it.id = id
        it.symbol = symbol
    }
