/*
 * Turns entered payment details into calculated details. After a fixed pause, it returns an empty
 * result when a required input is zero; otherwise it asks the repository to calculate. Failures
 * are reported as DipTransferFailure.CalculationFailure.
 */
package org.dorvorix.core.clean.feature.sdk.payment.dip.domain.interactor

import kotlinx.coroutines.delay
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.ExchangeType
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.DipTransferRepository
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.failure.DipTransferFailure
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.CalculatedPaymentDetails
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.PaymentDetails
import org.dorvorix.either.Either
import org.dorvorix.either.success

class CalculateDipTransfer(private val dipTransferRepository: DipTransferRepository) :
        UseCase<CalculatedPaymentDetails, PaymentDetails>() {
    companion object {
        /**
         * Pause in milliseconds, applied at the start of every run.
         */
        private const val DELAY = 500L
    }

    override suspend fun run(params: PaymentDetails): Either<Failure<*>, CalculatedPaymentDetails> {
        delay(DELAY)

        // Each guard yields EMPTY without calling the repository. The amount checked depends on
        // the exchange type: a Sell with sourceAmount 0 and destinationAmount 100 is empty, while
        // a Buy with the same numbers goes on to the currency and account checks.
        return success(when {
            params.destinationAmount == 0L && params.exchangeType is ExchangeType.Buy -> CalculatedPaymentDetails.EMPTY
            params.sourceAmount == 0L && params.exchangeType is ExchangeType.Sell -> CalculatedPaymentDetails.EMPTY
            params.destinationCurrencyId == 0L -> CalculatedPaymentDetails.EMPTY
            params.sourceAccount.id == 0L -> CalculatedPaymentDetails.EMPTY
            else -> dipTransferRepository.calculate(params)
                    .getOrReturn()
        })
    }

    override fun wrapFailure(causedBy: Failure<*>?, at: StackTraceElement?) =
            DipTransferFailure.CalculationFailure(causedBy, at)
}
