/*
 * Holds a payee's banking details as plain values that can be compared directly with a
 * BankingDetailsState form, so callers can tell whether the form input matches them.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.model

import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.BankingDetailsState

data class BankingDetails(
    val paymentTypeCode: String,
    val currencyId: Long,
    val countryId: Long,
    val accountNumber: String,
    val bicOrSwift: String,
    val canChangeCurrency: Boolean,
    val canChangeCountry: Boolean
) {
    companion object {
        /**
         * Placeholder with blank strings, zero ids and both change flags off.
         */
        val Empty = BankingDetails(
            paymentTypeCode = String.empty(),
            currencyId = 0L,
            countryId = 0L,
            accountNumber = String.empty(),
            bicOrSwift = String.empty(),
            canChangeCurrency = false,
            canChangeCountry = false
        )
    }

    // Equal to a form state holding the same values; otherwise identity equality.
    override fun equals(other: Any?) = when (other) {
        is BankingDetailsState -> {
            // The payment type is matched by its code's name and the currency by its model id. The
            // canChangeCurrency and canChangeCountry flags are not compared, so details that
            // differ only in those flags still match the same state.
            paymentTypeCode == other.paymentType.code.name &&
                    currencyId == other.currency.model.id &&
                    countryId == other.country.id &&
                    accountNumber == other.accountNumber.value &&
                    bicOrSwift == other.bicOrSwift.value
        }
        else -> super.equals(other)
    }
}
