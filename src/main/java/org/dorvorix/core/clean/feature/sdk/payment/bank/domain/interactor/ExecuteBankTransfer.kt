/*
 * Executes a calculated bank transfer through the repository and turns the returned status into
 * the use case result. The invoke operator packs the transfer inputs into Params and passes them,
 * with a ScaPort, to the imported invoke extension. Run then calls executePayment, and only a
 * COMPLETED status yields success, after the source account's cached data and history are
 * invalidated and an analytics event is sent. AMOUNTS_CHANGED and every other status are mapped to
 * failures.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor

import java.util.Locale

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.InvalidateAccountCache
import org.dorvorix.core.clean.feature.sdk.analytics.AnalyticsFacade
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.BankTransferRepository
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.converter.toCalculatedPaymentDetails
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.failure.BankTransferFailure
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model.CalculatedPaymentDetails
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model.ExecutedPaymentDetails
import org.dorvorix.core.clean.feature.sdk.sca.domain.extension.invoke
import org.dorvorix.core.clean.feature.sdk.sca.job.ScaPort
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.InvalidateAccountHistoryCache
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.success

internal class ExecuteBankTransfer(
    private val bankTransferRepository: BankTransferRepository,
    private val invalidateAccountCache: InvalidateAccountCache,
    private val invalidateAccountHistoryCache: InvalidateAccountHistoryCache,
    private val analytics: AnalyticsFacade
) : UseCase<ExecutedPaymentDetails, ExecuteBankTransfer.Params>() {

    /**
     * Status names in upper case, the form the response status is converted to before matching.
     */
    companion object {
        private const val STATUS_ERROR = "ERROR"
        private const val STATUS_COMPLETED = "COMPLETED"
        private const val STATUS_AMOUNTS_CHANGED = "AMOUNTS_CHANGED"
        private const val STATUS_WRONG_AMOUNT = "WRONG_AMOUNT"
        private const val STATUS_READY = "READY"
    }

    override suspend fun run(params: Params): Either<Failure<*>, ExecutedPaymentDetails> {
        val details =
            bankTransferRepository.executePayment(
                params.details,
                params.note,
                params.paymentReasonId,
                params.isReceiptRequested
            ).getOrReturn()

        // Upper-casing with Locale.ROOT makes the match case-insensitive and independent of the
        // device locale, so "completed" still matches COMPLETED.
        when (val status = details.status.toUpperCase(Locale.ROOT)) {
            STATUS_COMPLETED -> {
                // Both caches are keyed by the source account, the one the money left, and the
                // analytics event is sent only after both invalidation calls.
                invalidateAccountCache(params.details.sourceAccountId).getOrReturn()
                invalidateAccountHistoryCache(params.details.sourceAccountId).getOrReturn()
                analytics.sendBankTransfer(params.destinationCurrencyCode)
            }
            // The changed amounts are converted back into CalculatedPaymentDetails and carried
            // inside the failure for the caller.
            STATUS_AMOUNTS_CHANGED -> return failure(BankTransferFailure.ExchangeRateChanged(details.toCalculatedPaymentDetails()))
            else -> return failure(BankTransferFailure.UnknownPaymentStatus(status))
        }

        // Reached only for COMPLETED, since every other branch returns.
        return success(details)
    }

    /**
     * Convenience entry point that turns the separate arguments into Params and routes the call
     * through the imported invoke extension together with scaPort.
     */
    suspend operator fun invoke(
        details: CalculatedPaymentDetails,
        destinationCurrencyCode: String,
        note: String,
        paymentReasonId: Long,
        isReceiptRequested: Boolean,
        scaPort: ScaPort
    ) = this(
        params = Params(
            details = details,
            destinationCurrencyCode = destinationCurrencyCode,
            note = note,
            paymentReasonId = paymentReasonId,
            isReceiptRequested = isReceiptRequested
        ),
        scaPort = scaPort
    )

    /**
     * Inputs for one execution: destinationCurrencyCode is used only for the analytics event, and
     * the other fields go to executePayment.
     */
    class Params(
        val details: CalculatedPaymentDetails,
        val destinationCurrencyCode: String,
        val note: String,
        val paymentReasonId: Long,
        val isReceiptRequested: Boolean
    )
}
