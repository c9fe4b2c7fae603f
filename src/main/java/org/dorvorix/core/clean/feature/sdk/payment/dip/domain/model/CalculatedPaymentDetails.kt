/*
 * A calculation result for a payment: destination, source and fee amounts, rate, recipient, source
 * account and status. Its equals lets a result be matched against the PaymentDetails request it
 * answers. For the fields it checks, the same exchange-type rules apply as in
 * PaymentDetails.equals. EMPTY is a zero-id placeholder.
 */
package org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model

import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Amount
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.ExchangeType
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Rate

data class CalculatedPaymentDetails(
    val destinationAmount: Amount,
    val sourceAmount: Amount,
    val feeAmount: Amount,
    val rate: Rate,
    val isRateChanged: Boolean,
    val recipient: String,
    val calculationId: Long,
    val exchangeType: ExchangeType,
    val sourceAccountId: Long,
    val status: String,
    val isEnoughFunds: Boolean,
) {

    // Compares against the requested PaymentDetails; any other object falls back to identity.
    override fun equals(other: Any?): Boolean {
        // Computed first so that every argument other than a PaymentDetails reuses it unchanged.
        val superEquals = super.equals(other)
        if (other is PaymentDetails) {
            if (exchangeType == other.exchangeType) {
                when (exchangeType) {
                    // Buy matches on the destination amount and Sell on the source amount. For
                    // example, a Buy result with a destination of 500 matches a request of 500
                    // whatever its source amount is.
                    ExchangeType.Buy -> if (destinationAmount.value != other.destinationAmount) return false
                    ExchangeType.Sell -> if (sourceAmount.value != other.sourceAmount) return false
                    is ExchangeType.Unknown -> {
                    }
                }

                // A null currency gives null here, which never equals the non-null Long id, so the
                // match fails.
                val sameDestinationCurrency = destinationAmount.currency?.id == other.destinationCurrencyId
                if (!sameDestinationCurrency) return false

                if (sourceAccountId != other.sourceAccount.id) return false
                if (recipient != other.recipient) return false

                return true
            }
            // A PaymentDetails with a different exchange type never matches.
            return false
        }

        return superEquals
    }

    /**
     * Mixes all eleven properties with the usual 31 multiplier, including calculationId, status
     * and the fee.
     */
    override fun hashCode(): Int {
        var result = destinationAmount.hashCode()
        result = 31 * result + sourceAmount.hashCode()
        result = 31 * result + feeAmount.hashCode()
        result = 31 * result + rate.hashCode()
        result = 31 * result + isRateChanged.hashCode()
        result = 31 * result + recipient.hashCode()
        result = 31 * result + calculationId.hashCode()
        result = 31 * result + exchangeType.hashCode()
        result = 31 * result + sourceAccountId.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + isEnoughFunds.hashCode()
        return result
    }

    companion object {
        /**
         * Placeholder with zero ids, empty strings and Buy. isRateChanged is true and
         * isEnoughFunds is false.
         */
        val EMPTY = CalculatedPaymentDetails(
            destinationAmount = Amount.EMPTY,
            sourceAmount = Amount.EMPTY,
            feeAmount = Amount.EMPTY,
            rate = Rate(null, null),
            isRateChanged = true,
            recipient = String.empty(),
            calculationId = 0,
            exchangeType = ExchangeType.Buy,
            sourceAccountId = 0,
            status = String.empty(),
            isEnoughFunds = false,
        )
    }
}
