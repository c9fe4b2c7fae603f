/*
 * Maps currency and account domain models into wallet presentation models. The account mapping
 * nests the currency conversion, takes the card's pan tail and the three balance amounts, and
 * flags the account frozen only in the FROZEN state. Other accounts keep the card's masked pan and
 * get an icon chosen from the card type detected in it.
 */
package org.dorvorix.core.clean.feature.ui.wallet.converter

import org.dorvorix.core.clean.base.extension.currencyIcons
import org.dorvorix.core.clean.base.extension.find
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.sdk.account.domain.model.OtherAccount
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.core.clean.feature.ui.wallet.model.CurrencyPresentation
import org.dorvorix.core.clean.feature.ui.wallet.model.DipAccountPresentation
import org.dorvorix.core.clean.feature.ui.wallet.model.OtherAccountPresentation
import org.dorvorix.core.utils.CardUtils

fun Currency.toCurrencyPresentation(): CurrencyPresentation = CurrencyPresentation(
    code = this.code,
    icon = currencyIcons.find(codeEnum)
)

fun Account.toAccountPresentation(): DipAccountPresentation = DipAccountPresentation(
    id = this.id,
    name = this.name,
    maskedPan = plasticCard.getPanTail(),
    currency = currency.toCurrencyPresentation(),
    availableAmount = balance.available,
    totalAmount = balance.total,
    blockedAmount = balance.blocked,
    isDefault = this.isDefault,
    isFrozen = state == Account.State.FROZEN
)

fun OtherAccount.toOtherAccountPresentation(): OtherAccountPresentation =
    OtherAccountPresentation(
        id = this.id,
        name = this.name,
        maskedPan = plasticCard.maskedPan,
        typeIcon = CardUtils.getCardTypeImage(CardUtils.getCardType(plasticCard.maskedPan))
    )
