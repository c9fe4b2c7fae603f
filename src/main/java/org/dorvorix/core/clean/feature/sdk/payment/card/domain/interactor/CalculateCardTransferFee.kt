/*
 * Computes the fee for a card transfer after a fixed pause. Incomplete input gives an empty fee
 * instead of a failure, and only complete input reaches the repository.
 */
package org.dorvorix.core.clean.feature.sdk.payment.card.domain.interactor

import kotlinx.coroutines.delay

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.payment.card.data.CardTransferRepository
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.Fee
import org.dorvorix.either.Either
import org.dorvorix.either.success

class CalculateCardTransferFee internal constructor(
    private val cardTransferRepository: CardTransferRepository
) : UseCase<Fee, CalculateCardTransferFee.Params>() {

    override suspend fun run(params: Params): Either<Failure<*>, Fee> {
        // Every call, including those that end in Fee.EMPTY, first suspends for 500 ms. If the
        // coroutine is cancelled during the wait, no repository call is made.
        delay(DELAY)
        // Each check stops at its first match. For example, amount 0 or a source account id of 0
        // gives Fee.EMPTY as a success, without calling the repository.
        return when {
            params.amount <= 0 -> Fee.EMPTY
            params.currencyCode.isEmpty() -> Fee.EMPTY
            params.sourceAccountId == 0L -> Fee.EMPTY
            params.destinationAccountId == 0L -> Fee.EMPTY
            else -> cardTransferRepository.calculate(
                params.amount,
                params.currencyCode,
                params.sourceAccountId,
                params.destinationAccountId
            ).getOrReturn()
        }.success()
    }

    companion object {
        private const val DELAY = 500L
    }

    class Params(
        val amount: Long,
        val currencyCode: String,
        val sourceAccountId: Long,
        val destinationAccountId: Long
    )
}
