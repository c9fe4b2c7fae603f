/*
 * Marks the stored notifications as irrelevant through the repository and reports success.
 */
package org.dorvorix.core.clean.feature.sdk.notification.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsRepository
import org.dorvorix.either.Either
import org.dorvorix.either.success

class InvalidateNotificationsCache(
    private val notificationsRepository: NotificationsRepository
) : UseCase<None, None>() {

    override suspend fun run(params: None): Either<Failure<*>, None> {
        // Nothing from this call is inspected; once it returns, the result is always
        // success(None).
        notificationsRepository.markNotificationsAsIrrelevant()
        return success(None)
    }
}
