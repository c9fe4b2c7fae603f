/*
 * Converts dip-payment domain objects into UI and legacy models: payees become list-row models
 * whose view type picks the row layout, source accounts are wrapped in the older Account and
 * CalculatedSourceAccount types, and domain accounts become source accounts. Each function is a
 * stateless extension, and the list variants map each element in order.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.converter

import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.sdk.account.domain.converter.toOldCurrency
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.Payee
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.SourceAccount
import org.dorvorix.core.clean.feature.ui.payment.dip.model.PayeeModel
import org.dorvorix.core.clean.feature.ui.payment.dip.model.UriAvatar
import org.dorvorix.core.clean.feature.ui.payment.dip.model.UrlAvatar
import org.dorvorix.core.model.Account
import org.dorvorix.core.model.CalculatedSourceAccount
import org.dorvorix.core.model.enums.AccountColor
import org.dorvorix.core.utils.StringUtils

/**
 * Loading maps to a placeholder; every other variant builds its id from formattedPhone passed
 * through removeNonDecimals. A new contact shows its phone number as its name and keeps its
 * validity flag. A contact gets avatars from a URI, while a pal gets them from two URLs and no
 * phone field.
 */
fun Payee.toPayeeModel(): PayeeModel {
    return when(this) {
        is Payee.Loading -> PayeeModel.Loading
        is Payee.NewContact -> PayeeModel.Data(
                id = StringUtils.removeNonDecimals(formattedPhone),
                name = formattedPhone,
                formattedPhone = formattedPhone,
                isValid = isValid,
                viewType = R.id.rcv_view_type_new_payee
        )
        is Payee.Contact -> PayeeModel.Data(
                id = StringUtils.removeNonDecimals(formattedPhone),
                name = name,
                formattedPhone = formattedPhone,
                avatar = UriAvatar(avatarUri, R.dimen.size_avatar),
                smallAvatar = UriAvatar(avatarUri, R.dimen.size_item_icon),
                viewType = R.id.rcv_view_type_contact
        )
        is Payee.Pal -> PayeeModel.Data(
                id = StringUtils.removeNonDecimals(formattedPhone),
                name = name,
                avatar = UrlAvatar(imageMediumUrl, R.dimen.size_avatar),
                smallAvatar = UrlAvatar(imageSmallUrl, R.dimen.size_item_icon),
                viewType = R.id.rcv_view_type_pal
        )
    }
}

/**
 * The legacy Account is built from the name, then given the id, the converted currency and the
 * default flag; the wrapper's markColor takes balanceStatus.
 */
fun SourceAccount.toCalculatedSourceAccount(): CalculatedSourceAccount =
        CalculatedSourceAccount(Account(name).also {
            it.id = this.id
            it.currency = this.currency.toOldCurrency()
            it.setIsDefault(this.isDefault)
        }).also { it.markColor = this.balanceStatus }


fun List<SourceAccount>.toCalculatedSourceAccount(): List<CalculatedSourceAccount> =
        this.map {
            it.toCalculatedSourceAccount()
        }


fun List<Currency>.toOldCurrency(): List<org.dorvorix.core.model.Currency> =
        this.map { it.toOldCurrency() }


/**
 * The balance status is always set to BLACK, because the domain account carries none of its own.
 */
fun org.dorvorix.core.clean.feature.sdk.account.domain.model.Account.toSourceAccount(): SourceAccount =
        SourceAccount(
                id = id, name = name,
                currency = currency, isDefault = isDefault, balanceStatus = AccountColor.BLACK)
