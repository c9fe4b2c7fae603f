/*
 * A use case that clears the notifications cache kept by NotificationsRepository and passes back
 * the repository's Either.
 */
package org.dorvorix.core.clean.feature.sdk.notification.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsRepository
import org.dorvorix.either.Either

/**
 * Drops the cached notifications, e.g. on log-out or a language change.
 */
class ClearNotificationsCache(
    private val notificationsRepository: NotificationsRepository
) : UseCase<UseCase.None, UseCase.None>() {

    /**
     * No params are read, and the result, success or failure, is what clearNotificationsCache
     * returns.
     */
    override suspend fun run(params: None): Either<Failure<*>, None> =
        notificationsRepository.clearNotificationsCache()
}
