/*
 * Holds the six inputs of a payment calculation and defines equality on them alone, so a request
 * can be matched against another request or against a calculated result with the same amounts,
 * currency, account, payee and exchange type.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model

import org.dorvorix.core.clean.feature.sdk.amount.domain.model.ExchangeType

class CalculationDetails(
    val destinationAmount: Long,
    val destinationCurrencyId: Long,
    val sourceAmount: Long,
    val sourceAccountId: Long,
    val payeeId: Long,
    val exchangeType: ExchangeType
) {
    companion object {
        /**
         * Instance with every amount and id set to zero and the Buy exchange type.
         */
        val Empty = CalculationDetails(0, 0, 0, 0, 0, ExchangeType.Buy)
    }

    // Also equal to a calculated payment that was made from the same inputs.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Only the six shared input fields are compared; a CalculatedPaymentDetails'
        // calculationId, source currency, fee, rate, funds flag and status are ignored, and any
        // other type is unequal.
        return when (other) {
            is CalculationDetails -> destinationAmount == other.destinationAmount
                    && destinationCurrencyId == other.destinationCurrencyId
                    && sourceAmount == other.sourceAmount
                    && sourceAccountId == other.sourceAccountId
                    && payeeId == other.payeeId
                    && exchangeType == other.exchangeType

            is CalculatedPaymentDetails -> destinationAmount == other.destinationAmount
                    && destinationCurrencyId == other.destinationCurrencyId
                    && sourceAmount == other.sourceAmount
                    && sourceAccountId == other.sourceAccountId
                    && payeeId == other.payeeId
                    && exchangeType == other.exchangeType

            else -> false
        }
    }

    /**
     * Combines the same six fields that equals compares, using the usual multiplier of 31, so two
     * equal CalculationDetails get the same hash.
     */
    override fun hashCode(): Int {
        var result: Int = destinationAmount.hashCode()
        result = 31 * result + destinationCurrencyId.hashCode()
        result = 31 * result + sourceAmount.hashCode()
        result = 31 * result + sourceAccountId.hashCode()
        result = 31 * result + payeeId.hashCode()
        result = 31 * result + exchangeType.hashCode()
        return result
    }
}
