package org.dorvorix.core.clean.feature.sdk.notification.domain.interactor

import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsRepository

/**
 * Use case that checks if user was prompt to grant notifications permission.
 */
class IsNotificationsPermissionRequested(
    private val notificationsRepository: NotificationsRepository
) : UseCase<Boolean, None>() {

    /**
     * The repository's result is returned unchanged, and the None params carry nothing.
     */
    override suspend fun run(params: None) =
        notificationsRepository.isNotificationsPermissionRequested()
}
