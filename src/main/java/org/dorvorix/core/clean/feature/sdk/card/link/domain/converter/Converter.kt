package org.dorvorix.core.clean.feature.sdk.card.link.domain.converter

import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.sdk.account.domain.model.AccountBalance
import org.dorvorix.core.clean.feature.sdk.card.link.data.entity.AccountEntity
import org.dorvorix.core.clean.feature.sdk.card.link.data.entity.LinkCardAccountListEntity
import org.dorvorix.core.clean.feature.sdk.card.link.domain.model.LinkCardAccountOptionsModel
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency

/**
 * A null accountLinkList yields an empty account list. A null cardCurrency yields a Currency with
 * id 0 and an empty code and symbol.
 */
fun LinkCardAccountListEntity.toLinkCardAccountOptionsModel(): LinkCardAccountOptionsModel {
    val accountList = accountLinkList.orEmpty().map { it.toAccount() }
    val currency = cardCurrency.run {
        Currency(
            this?.id ?: 0,
            this?.code.orEmpty(),
            this?.symbol.orEmpty()
        )
    }
    return LinkCardAccountOptionsModel(accountList, canOpenNewAccount, currency)
}

/**
 * Only the id, name, currency, isShared and isDefault come from the entity. Every other field is a
 * fixed default, and null flags read as false.
 */
private fun AccountEntity.toAccount(): Account =
    Account(
        id = accountId,
        name = accountSName,
        iconId = 0,
        currency = Currency(currencyId, currencyCode, currencySymbol.orEmpty()),
        balance = AccountBalance.EMPTY,
        mainCard = PaymentCard.EMPTY,
        senderCard = PaymentCard.EMPTY,
        state = Account.State.NONE,
        canClose = true,
        isShared = isShared ?: false,
        isClosed = false,
        isHidden = false,
        isDefault = isDefault ?: false,
        allowLinkCard = false

    )
