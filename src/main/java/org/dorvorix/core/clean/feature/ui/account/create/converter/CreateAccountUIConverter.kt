/*
 * Converts account-creation domain models to and from their presentation models: card-opening
 * flags, currency data in both directions, and the card fee breakdown. Each function is a
 * stateless mapping that passes values by position, so they can be called in any order.
 */
package org.dorvorix.core.clean.feature.ui.account.create.converter

import org.dorvorix.core.clean.feature.sdk.account.domain.model.AccountCards
import org.dorvorix.core.clean.feature.sdk.account.domain.model.AccountFee
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.converter.toMonthlyFee
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.converter.toOrderingFee
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.CurrencyCode
import org.dorvorix.core.clean.feature.ui.account.create.model.AccountFeesPresentation
import org.dorvorix.core.clean.feature.ui.account.create.model.CardsOpeningPresentation
import org.dorvorix.core.clean.feature.ui.account.create.model.CurrencyPresentation
import org.dorvorix.core.clean.feature.ui.card.order.model.CardFeePresentation

/**
 * Arguments are positional, plastic before virtual, so they must follow the constructor's
 * parameter order.
 */
internal fun AccountCards.toCardsParamsPresentation(): CardsOpeningPresentation =
        CardsOpeningPresentation(
                canOpenPlasticCard,
                canOpenVirtualCard
        )

internal fun Currency.toCurrencyPresentation(): CurrencyPresentation =
        CurrencyPresentation(
                id,
                code,
                symbol
        )

/**
 * Reverses toCurrencyPresentation by passing id, code and symbol back in the same order.
 */
internal fun CurrencyPresentation.toCurrency(): Currency =
        Currency(
                id,
                code,
                symbol
        )

/**
 * A null plastic or virtual fee gives EMPTY for both its ordering and monthly entries; a present
 * fee is split into ordering then monthly.
 */
internal fun AccountFee.toAccountFeesPresentation(): AccountFeesPresentation =
        AccountFeesPresentation(
                plasticCardFee?.toOrderingFee() ?: CardFeePresentation.EMPTY,
                plasticCardFee?.toMonthlyFee() ?: CardFeePresentation.EMPTY,
                virtualCardFee?.toOrderingFee() ?: CardFeePresentation.EMPTY,
                virtualCardFee?.toMonthlyFee() ?: CardFeePresentation.EMPTY
        )

/**
 * CurrencyCode's value fills the code slot.
 */
internal fun CurrencyCode.toCurrencyPresentation(): CurrencyPresentation =
        CurrencyPresentation(id, value, symbol)
