/*
 * Creates an account and accepts in one repository call, createAccountAndAccept, keyed by a Long
 * id, returning the Either unchanged with UseCase.None on success.
 */
package org.dorvorix.core.clean.feature.sdk.notification.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsRepository
import org.dorvorix.either.Either

class CreateAccountAndAccept(
        private val notificationsRepository: NotificationsRepository
) : UseCase<UseCase.None, Long>() {

    override suspend fun run(params: Long): Either<Failure<*>, UseCase.None> =
            notificationsRepository.createAccountAndAccept(params)
}
