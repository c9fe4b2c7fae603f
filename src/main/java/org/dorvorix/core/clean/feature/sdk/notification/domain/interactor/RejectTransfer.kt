/*
 * Rejects a transfer by forwarding its Long id to the repository's decline operation, whose result
 * becomes this use case's result.
 */
package org.dorvorix.core.clean.feature.sdk.notification.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsRepository
import org.dorvorix.either.Either

class RejectTransfer(
    private val notificationsRepository: NotificationsRepository) : UseCase<None, Long>() {

    /**
     * This is the only repository call made, and unlike payment-authorization rejection no
     * analytics event follows.
     */
    override suspend fun run(params: Long) = notificationsRepository.declineTransfer(params)
}
