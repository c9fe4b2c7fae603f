/*
 * Account a payment can be drawn from, with its currency, a default flag and a balance status
 * string; the companion defines three status codes and an empty instance.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model

import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency

class SourceAccount(
    val id: Long,
    val name: String,
    val currency: Currency,
    val isDefault: Boolean,
    val balanceStatus: String
) {
    companion object {
        const val BALANCE_POSITIVE = "G"
        const val BALANCE_NEUTRAL = "B"
        const val BALANCE_NEGATIVE = "R"

        /**
         * Placeholder account with id 0, Currency.EMPTY, isDefault false, and String.empty() used
         * for both name and balance status.
         */
        val EMPTY = SourceAccount(
            id = 0L,
            name = String.empty(),
            currency = Currency.EMPTY,
            isDefault = false,
            balanceStatus = String.empty()
        )
    }
}
