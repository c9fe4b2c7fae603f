/*
 * Fetches AccountCreationDetails for a Long id from
 * NotificationsRepository.createAccountAndAcceptDetails, the details call paired with the
 * createAccountAndAccept call used by CreateAccountAndAccept, and returns the Either unchanged.
 */
package org.dorvorix.core.clean.feature.sdk.notification.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsRepository
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.AccountCreationDetails
import org.dorvorix.either.Either

class GetAccountCreationDetails(private val notificationsRepository: NotificationsRepository)
    : UseCase<AccountCreationDetails, Long>() {
    override suspend fun run(params: Long): Either<Failure<*>, AccountCreationDetails> =
            notificationsRepository.createAccountAndAcceptDetails(params)
}
