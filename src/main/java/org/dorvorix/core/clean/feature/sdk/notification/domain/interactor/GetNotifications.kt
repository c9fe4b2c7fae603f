/*
 * Loads notifications from the repository, passing the Boolean straight through, and on success
 * fills in missing ids before returning the same list.
 */
package org.dorvorix.core.clean.feature.sdk.notification.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsRepository
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.Notification
import org.dorvorix.either.Either
import org.dorvorix.either.flatMap

/** Gives notifications of type 40 without ids a synthetic notify id and details reference. */
class GetNotifications(
        private val notificationsRepository: NotificationsRepository
) : UseCase<List<Notification>, Boolean>() {
    /**
     * Entries are changed in place through their ids objects, and a Left from the repository
     * passes through untouched.
     */
    override suspend fun run(params: Boolean): Either<Failure<*>, List<Notification>> =
            notificationsRepository.getNotifications(params).flatMap { notifications ->
                notifications.forEach { notification ->
                    if (hasNoUniqueId(notification)) {
                        with(notification.ids) {
                            // The hash codes of the type and the merchant name are XORed and
                            // widened to Long, so entries with an equal type and merchant name
                            // receive equal notify ids.
                            notifyId = (notification.type.hashCode() xor notification.transaction.merchantName.hashCode()).toLong()
                            // For example, typeId 40 and notifyId 12345 give detailsReference
                            // "40;12345".
                            detailsReference = "$typeId;$notifyId"
                        }
                    }
                }

                Either.Right(notifications)
            }


    private fun hasNoUniqueId(notification: Notification) =
            notification.ids.run {
                // All three conditions must hold, so a notify id of 0 with a non-empty
                // detailsReference is left as is.
                typeId == 40L && notifyId == 0L && detailsReference.isEmpty()
            }
}
