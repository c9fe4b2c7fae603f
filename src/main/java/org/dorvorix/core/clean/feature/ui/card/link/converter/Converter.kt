/*
 * Maps domain accounts and currencies into the presentation models the account list adapter shows,
 * and turns a presentation currency back into the core model type. Each function copies fields one
 * to one. Only the currency icon is derived, looked up from currencyIcons by the currency's enum
 * code.
 */
package org.dorvorix.core.clean.feature.ui.card.link.converter

import org.dorvorix.core.clean.base.extension.currencyIcons
import org.dorvorix.core.clean.base.extension.find
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.core.clean.feature.ui.card.link.model.AccountPresentation
import org.dorvorix.core.clean.feature.ui.card.link.model.CurrencyPresentation

/**
 * The nested currency is converted as well, so each row gets its icon along with its code.
 */
fun Account.toAccountPresentation(): AccountPresentation {
    return AccountPresentation(
            id = this.id,
            name = this.name,
            isDefault = this.isDefault,
            currency = this.currency.toCurrencyPresentation()
    )
}

fun Currency.toCurrencyPresentation(): CurrencyPresentation {
    return CurrencyPresentation(
            code = this.code,
            icon = currencyIcons.find(this.codeEnum)
    )
}

/**
 * Only the code is carried over and the icon is dropped. The result is the core model Currency, a
 * different class from the domain one imported here.
 */
fun CurrencyPresentation.toCurrency(): org.dorvorix.core.model.Currency {
    return org.dorvorix.core.model.Currency(code = this.code)
}
