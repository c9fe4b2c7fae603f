/*
 * Accepts a transfer identified by a Long id through NotificationsRepository.acceptTransfer and
 * returns the resulting Account on success, or the repository's Failure, with no further
 * processing.
 */
package org.dorvorix.core.clean.feature.sdk.notification.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsRepository
import org.dorvorix.either.Either

class AcceptTransfer(private val notificationsRepository: NotificationsRepository)
    : UseCase<Account, Long>() {
    override suspend fun run(params: Long): Either<Failure<*>, Account> =
            notificationsRepository.acceptTransfer(params)
}
