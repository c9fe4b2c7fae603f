/*
 * Declines a pending account-servicing authentication by handing its numeric id to the
 * notifications repository.
 */
package org.dorvorix.core.clean.feature.sdk.notification.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsRepository
import org.dorvorix.either.Either

class RejectAspspAuthentication (
    private val notificationsRepository: NotificationsRepository
) : UseCase<Any, Long>() {

    /**
     * The repository call's result is returned unchanged, and no analytics event is sent here.
     */
    override suspend fun run(params: Long) = notificationsRepository.rejectAspspAuthentication(params)
}
