/*
 * Accepts a secure transaction through the repository and, only when that call succeeds, reports
 * the user's reaction and any returned link to analytics.
 */
package org.dorvorix.core.clean.feature.sdk.notification.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.sdk.analytics.AnalyticsFacade
import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsRepository
import org.dorvorix.either.Either
import org.dorvorix.either.onRight

class AcceptPaymentAuthorization(
        private val notificationsRepository: NotificationsRepository,
        private val analytics: AnalyticsFacade
) : UseCase<String, AcceptPaymentAuthorization.Params>() {

    override suspend fun run(params: Params): Either<Failure<*>, String> {
        // transactionId is sent as its decimal string, and a Left is returned as is without either
        // analytics call.
        return notificationsRepository.acceptSecureTransaction(params.accountName,
                                                               params.transactionId.toString()).onRight {
            analytics.userReactedTo3dsChallenge(true)

            // An empty result string means no merchant app link came back, so only the challenge
            // reaction is logged.
            if (it.isNotEmpty()) {
                analytics.receivedMerchantAppLink()
            }
        }
    }

    /**
     * accountName defaults to String.empty(), so callers may supply only transactionId.
     */
    data class Params(val accountName: String = String.empty(), val transactionId: Long)
}
