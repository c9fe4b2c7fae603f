/*
 * Accepts an authentication identified by a Long id by passing it straight to
 * NotificationsRepository.acceptAspspAuthentication and returning that Either unchanged, with Any
 * as the success type.
 */
package org.dorvorix.core.clean.feature.sdk.notification.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsRepository
import org.dorvorix.either.Either

class AcceptAspspAuthentication(
        private val notificationsRepository: NotificationsRepository
) : UseCase<Any, Long>() {

    override suspend fun run(params: Long): Either<Failure<*>, Any> =
            notificationsRepository.acceptAspspAuthentication(params)
}
