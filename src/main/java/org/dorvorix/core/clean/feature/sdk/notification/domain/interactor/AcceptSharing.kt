/*
 * Accepts a sharing request identified by a Long id by delegating to
 * NotificationsRepository.acceptSharing, returning its Either unchanged with UseCase.None on
 * success.
 */
package org.dorvorix.core.clean.feature.sdk.notification.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsRepository
import org.dorvorix.either.Either

class AcceptSharing(
        private val notificationsRepository: NotificationsRepository
) : UseCase<UseCase.None, Long>() {

    override suspend fun run(params: Long): Either<Failure<*>, UseCase.None> = notificationsRepository.acceptSharing(params)
}
