/*
 * A user's payment request. Its equality ignores the note and any amount that the exchange type
 * does not select. hashCode leaves out the same values, so requests that compare equal hash alike.
 * Source accounts are compared by id only.
 */
package org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model

import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.ExchangeType

data class PaymentDetails(
    val destinationAmount: Long,
    val destinationCurrencyId: Long,
    val sourceAmount: Long,
    val sourceAccount: SourceAccount,
    val exchangeType: ExchangeType,
    val recipient: String,
    val note: String,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only exact PaymentDetails instances can be equal; subclasses and other types are
        // rejected.
        if (javaClass != other?.javaClass) return false

        other as PaymentDetails
        if (exchangeType != other.exchangeType) return false
        // Buy compares only destinationAmount and Sell only sourceAmount. Unknown compares neither
        // amount.
        when (exchangeType) {
            ExchangeType.Buy -> if (destinationAmount != other.destinationAmount) return false
            ExchangeType.Sell -> if (sourceAmount != other.sourceAmount) return false
            is ExchangeType.Unknown -> {
            }
        }

        if (destinationCurrencyId != other.destinationCurrencyId) return false
        // SourceAccount does not override equals, so accounts are compared by their id.
        if (sourceAccount.id != other.sourceAccount.id) return false
        if (recipient != other.recipient) return false

        return true
    }

    override fun hashCode(): Int {
        // The unselected amount counts as 0. For example, two Buy requests that differ only in
        // sourceAmount, say 100 and 200, still get the same hash.
        var result = (if (exchangeType == ExchangeType.Buy) destinationAmount.hashCode() else 0)
        result = 31 * result + destinationCurrencyId.hashCode()
        result = 31 * result + (if (exchangeType == ExchangeType.Sell) sourceAmount.hashCode() else 0)
        result = 31 * result + sourceAccount.id.hashCode()
        result = 31 * result + exchangeType.hashCode()
        result = 31 * result + recipient.hashCode()
        return result
    }

    companion object {
        /**
         * A Buy request with zero amounts and ids, an empty SourceAccount, and empty recipient and
         * note.
         */
        val EMPTY = PaymentDetails(
            destinationAmount = 0,
            destinationCurrencyId = 0,
            sourceAmount = 0,
            sourceAccount = SourceAccount.EMPTY,
            exchangeType = ExchangeType.Buy,
            recipient = String.empty(),
            note = String.empty(),
        )
    }
}
