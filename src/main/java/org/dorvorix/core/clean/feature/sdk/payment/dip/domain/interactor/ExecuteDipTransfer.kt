/*
 * Carries out a calculated DIP payment through the repository, then invalidates the cached account
 * data, the source account's history and the notifications, and returns the repository's result.
 * The two invoke overloads pack the details, the note and an optional requested transaction id
 * into Params. They hand these, with a ScaPort, to the imported SCA invoke extension.
 * requestedTransactionId stays null unless the four-argument overload is used.
 */
package org.dorvorix.core.clean.feature.sdk.payment.dip.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.InvalidateAccountCache
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.InvalidateNotificationsCache
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.DipTransferRepository
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.CalculatedPaymentDetails
import org.dorvorix.core.clean.feature.sdk.sca.domain.extension.invoke
import org.dorvorix.core.clean.feature.sdk.sca.job.ScaPort
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.InvalidateAccountHistoryCache
import org.dorvorix.either.Either
import org.dorvorix.either.success

class ExecuteDipTransfer(
        private val dipTransferRepository: DipTransferRepository,
        private val invalidateAccountCache: InvalidateAccountCache,
        private val invalidateAccountHistoryCache: InvalidateAccountHistoryCache,
        private val invalidateNotificationsCache: InvalidateNotificationsCache
) : UseCase<CalculatedPaymentDetails, ExecuteDipTransfer.Params>() {
    override suspend fun run(params: Params): Either<Failure<*>, CalculatedPaymentDetails> {
        // The payment call comes first, and each invalidation below is unwrapped in turn after it,
        // so the caches are dropped after the payment rather than before it.
        val result = dipTransferRepository
                .executePayment(params.calculatedPaymentDetails, params.note, params.requestedTransactionId)
                .getOrReturn()

        // Both the account cache and the history cache are keyed by the source account id from the
        // calculated details. Nothing here touches the destination side.
        invalidateAccountCache(params.calculatedPaymentDetails.sourceAccountId)
                .getOrReturn()
        invalidateAccountHistoryCache(params.calculatedPaymentDetails.sourceAccountId)
                .getOrReturn()

        invalidateNotificationsCache(None)
                .getOrReturn()

        return success(result)
    }

    suspend operator fun invoke(
            calculatedPaymentDetails: CalculatedPaymentDetails,
            note: String,
            scaPort: ScaPort
    ) = invoke(
            scaPort = scaPort,
            params = Params(calculatedPaymentDetails, note)
    )

    suspend operator fun invoke(
            calculatedPaymentDetails: CalculatedPaymentDetails,
            note: String,
            requestedTransactionId: Long,
            scaPort: ScaPort
    ) = invoke(
            scaPort = scaPort,
            params = Params(calculatedPaymentDetails, note, requestedTransactionId)
    )

    /**
     * requestedTransactionId defaults to null, and the three-argument invoke relies on that
     * default.
     */
    class Params(val calculatedPaymentDetails: CalculatedPaymentDetails, val note: String, val requestedTransactionId: Long? = null)
}
