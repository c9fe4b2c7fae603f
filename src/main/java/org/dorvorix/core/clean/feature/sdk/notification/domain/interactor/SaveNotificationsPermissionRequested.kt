/*
 * Records that the notifications permission has already been asked for, using a single repository
 * call that takes no input.
 */
package org.dorvorix.core.clean.feature.sdk.notification.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsRepository
import org.dorvorix.either.Either

class SaveNotificationsPermissionRequested(
    private val notificationsRepository: NotificationsRepository) : UseCase<None, None>() {

    /**
     * The params value is the None marker and is ignored; because the result type is also None,
     * the result carries no data beyond success or failure.
     */
    override suspend fun run(params: None) = notificationsRepository.saveNotificationsPermissionRequested()
}
