/*
 * Marks unread notifications and tiles as read. It collects the ids of unread items, sends them to
 * the repository in one call, and on success sets isRead on the caller's own objects, then returns
 * the same Params.
 */
package org.dorvorix.core.clean.feature.sdk.notification.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsRepository
import org.dorvorix.core.clean.feature.sdk.notification.domain.failure.NotificationsFailure
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.Notification
import org.dorvorix.core.clean.feature.sdk.tile.domain.model.Tile
import org.dorvorix.either.Either
import org.dorvorix.either.map

class MarkAllAsRead(
    private val notificationsRepository: NotificationsRepository
) : UseCase<MarkAllAsRead.Params, MarkAllAsRead.Params>() {

    override suspend fun run(params: Params) = with(params) {
        // Null lists count as empty, and items that are already read are left out of the request.
        val notificationIds = notifications.orEmpty().filter { item -> !item.isRead }.map { it.ids }
        val tileIds = tiles.orEmpty().filter { item -> !item.isRead }.map { it.id }
        // If nothing is unread, for example two read notifications and null tiles, the repository
        // is skipped and NotificationsAreAlreadyRead is returned.
        if (notificationIds.isNotEmpty() || tileIds.isNotEmpty()) {
            notificationsRepository.markAllAsRead(
                notifications = notificationIds,
                tiles = tileIds
            ).map { read(this) }
        } else Either.Left(NotificationsFailure.NotificationsAreAlreadyRead)
    }

    suspend operator fun invoke(notifications: List<Notification>?, tiles: List<Tile>?): Either<Failure<*>, Params> = invoke(Params(notifications, tiles))

    /**
     * Sets isRead on every item in place, read or not. It runs only after the repository returns
     * Right, so a failure leaves the objects unchanged.
     */
    private fun read(params: Params): Params {
        params.notifications?.forEach { it.isRead = true }
        params.tiles?.forEach { it.isRead = true }
        return params
    }

    data class Params(val notifications: List<Notification>?, val tiles: List<Tile>?)
}
