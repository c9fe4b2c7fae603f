package org.dorvorix.core.clean.feature.sdk.card.link.domain.converter

import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.sdk.card.link.data.entity.AccountEntity
import org.dorvorix.core.clean.feature.sdk.card.link.data.entity.LinkCardAccountListEntity
import org.dorvorix.core.clean.feature.sdk.card.link.domain.model.LinkCardAccountOptionsModel
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency

/**
 * A null accountLinkList yields an empty account list. A null cardCurrency yields a Currency with
 * id 0 and an empty code and symbol.
 */
internal fun LinkCardAccountListEntity.toLinkCardAccountOptionsModel(): LinkCardAccountOptionsModel {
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
 * Only the id, name, currency, isShared and isDefault come from the entity. Every other field is taken
 * from Account.EMPTY, and null flags read as false.
 */
private fun AccountEntity.toAccount(): Account =
    Account.EMPTY.copy(
        id = accountId,
        name = accountSName,
        currency = Currency(currencyId, currencyCode, currencySymbol.orEmpty()),
        isShared = isShared ?: false,
        isDefault = isDefault ?: false
    )
