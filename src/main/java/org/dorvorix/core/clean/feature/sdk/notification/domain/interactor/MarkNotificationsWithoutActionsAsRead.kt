package org.dorvorix.core.clean.feature.sdk.notification.domain.interactor

import kotlinx.coroutines.delay
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.extension.not
import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsRepository
import org.dorvorix.core.clean.feature.sdk.notification.domain.failure.NotificationsFailure
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.Notification
import org.dorvorix.either.Either

/**
 * After waiting [READING_DELAY_MILLIS], the unread notifications without actions among the passed ones are
 * flagged as read locally and marked as read in the repository via their ids.
 * Fails with [NotificationsFailure.NotificationsAreAlreadyRead] when there is nothing to mark.
 *
 * @param notificationsRepository - repository used to mark the notifications as read
 */
class MarkNotificationsWithoutActionsAsRead(
    private val notificationsRepository: NotificationsRepository) : UseCase<List<Notification>, List<Notification>>() {

    companion object {
        private const val READING_DELAY_MILLIS = 2000L
    }

    private val Notification.isUnreadAndHasNoActions get() = isRead.not() && availableActions.isEmpty()

    override suspend fun run(params: List<Notification>) : Either<Failure<*>, List<Notification>> {
        // The wait comes before any notification is touched, so cancelling during it leaves every
        // passed notification unchanged.
        delay(READING_DELAY_MILLIS)
        val notificationsWithoutActions = params
                .filter { with(it) {
                    // This filter also sets isRead on the passed objects themselves, so the
                    // success result returns the same, now updated, list.
                    val unreadAndHasNoActions = isUnreadAndHasNoActions
                    if (unreadAndHasNoActions) isRead = true
                    return@with unreadAndHasNoActions
                }}
        val notificationIdsToMark = notificationsWithoutActions
                .map(Notification::ids)
        // This fails for an empty list, or when every item is already read or has actions; the
        // repository is then never called.
        if (notificationIdsToMark.isEmpty()) return Either.Left(NotificationsFailure.NotificationsAreAlreadyRead)
        return when (val result = notificationsRepository.markNotificationsAsRead(notificationIdsToMark)) {
            is Either.Left -> result
            is Either.Right -> Either.Right(params)
        }
    }

}
