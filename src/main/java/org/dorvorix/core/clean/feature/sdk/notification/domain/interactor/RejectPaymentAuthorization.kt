/*
 * Rejects a secure transaction challenge through the repository and, only when that call succeeds,
 * reports the user's refusal to analytics, plus a second event when a merchant link came back.
 */
package org.dorvorix.core.clean.feature.sdk.notification.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.analytics.AnalyticsFacade
import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsRepository
import org.dorvorix.either.Either
import org.dorvorix.either.onRight

class RejectPaymentAuthorization(
    private val notificationsRepository: NotificationsRepository,
    private val analytics: AnalyticsFacade
) : UseCase<String, Long>() {

    /**
     * The Long id is sent as its decimal string, so 42 becomes "42"; onRight runs the block only
     * on the success side, so failures log nothing.
     */
    override suspend fun run(params: Long) = notificationsRepository.rejectSecureTransaction(params.toString()).onRight {
        analytics.userReactedTo3dsChallenge(isAccepted = false)
        // A non-empty returned string counts as a merchant app link, and an empty one skips the
        // second event.
        if (it.isNotEmpty())
            analytics.receivedMerchantAppLink()
    }
}
