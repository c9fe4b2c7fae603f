/*
 * Checks calculation details before a bank transfer is calculated, passing them through unchanged
 * on success and returning BankTransferFailure.CanNotCalculate otherwise.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.ExchangeType
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.failure.BankTransferFailure
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model.CalculationDetails
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.success

internal class CanCalculate : UseCase<CalculationDetails, CalculationDetails>() {

    override suspend fun run(params: CalculationDetails): Either<Failure<*>, CalculationDetails> {
        // Which amount must be positive depends on the exchange side: Buy needs destinationAmount
        // above zero and a non-zero destinationCurrencyId, Sell needs sourceAmount above zero, and
        // any other ExchangeType fails.
        val areAmountsValid = when (params.exchangeType) {
            is ExchangeType.Buy -> params.destinationAmount > 0 && params.destinationCurrencyId != 0L
            is ExchangeType.Sell -> params.sourceAmount > 0
            else -> false
        }
        // Zero ids count as unset, so a Sell of 50 with payeeId 0 still fails.
        if (!areAmountsValid || params.sourceAccountId == 0L || params.payeeId == 0L) {
            return failure(BankTransferFailure.CanNotCalculate())
        }
        return success(params)
    }
}
