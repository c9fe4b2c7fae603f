/*
 * Loads Details for a NotificationIds from the repository and passes it a callback that picks one
 * card network from a list of pans. The callback takes the pans in order, prepares each with
 * PreparePan, looks up its network with GetCardNetwork, and returns the first result that is
 * neither NONE nor UNKNOWN. If no pan qualifies, including when the list is empty, it returns
 * UNKNOWN. runBlocking runs these use cases inside the callback with the caller's
 * coroutineContext.
 */
package org.dorvorix.core.clean.feature.sdk.notification.domain.interactor

import kotlinx.coroutines.runBlocking
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsRepository
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.Details
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.NotificationIds
import org.dorvorix.either.Either
import org.dorvorix.paymentcard.domain.interactor.GetCardNetwork
import org.dorvorix.paymentcard.domain.interactor.PreparePan
import org.dorvorix.paymentcard.domain.model.CardNetwork

class GetNotificationDetails(
        private val notificationsRepository: NotificationsRepository,
        private val preparePan: PreparePan,
        private val getCardNetwork: GetCardNetwork
) : UseCase<Details, NotificationIds>() {
    override suspend fun run(params: NotificationIds): Either<Failure<*>, Details> =
            notificationsRepository.getNotificationDetails(params) { panList ->
                runBlocking(coroutineContext) {
                    // First known network among the pans, otherwise UNKNOWN
                    for (pan in panList) {
                        // A pan that PreparePan rejects becomes String.empty() and is still looked
                        // up, not skipped.
                        val preparedPan = when (val prepared = preparePan(pan)) {
                            is Either.Left -> String.empty()
                            is Either.Right -> prepared.b
                        }
                        // A failed lookup counts as UNKNOWN, so the loop moves on to the next pan
                        // instead of failing the whole call.
                        val network = when (val bin = getCardNetwork(preparedPan)) {
                            is Either.Left -> CardNetwork.UNKNOWN
                            is Either.Right -> bin.b
                        }

                        if (network != CardNetwork.NONE &&
                                network != CardNetwork.UNKNOWN)
                            return@runBlocking network
                    }
                    CardNetwork.UNKNOWN
                }
            }
}
