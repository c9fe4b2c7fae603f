/*
 * Wraps a nullable list of full notification records.
 */
package org.dorvorix.core.clean.feature.sdk.notification.data.entity

data class NotificationsListEntity(val notificationList: List<NotificationEntity>?) {
    companion object {
        /**
         * Holds an empty list rather than null, so it is not equal to an instance whose list is
         * null.
         */
        val EMPTY = NotificationsListEntity(listOf())
    }
}
