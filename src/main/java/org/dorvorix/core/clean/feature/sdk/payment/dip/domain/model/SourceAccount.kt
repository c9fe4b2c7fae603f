/*
 * Describes an account that funds can be paid from. It is a plain class with identity equality, so
 * callers compare accounts by id.
 */
package org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model

import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.core.model.enums.AccountColor

class SourceAccount(
    val id: Long,
    val name: String,
    val currency: Currency,
    val isDefault: Boolean,
    val balanceStatus: AccountColor
) {

    companion object {
        /**
         * Placeholder account with id 0, an empty name, Currency.EMPTY, BLACK balance status and
         * not default.
         */
        val EMPTY = SourceAccount(
            id = 0,
            name = String.empty(),
            currency = Currency.EMPTY,
            isDefault = false,
            balanceStatus = AccountColor.BLACK
        )
    }
}
