/*
 * Pairs notification identifiers with tile ids, and neither list can be null.
 */
package org.dorvorix.core.clean.feature.sdk.notification.data.entity

data class NotificationsAndTilesIds(
    val notifications: List<NotificationIdsEntity>,
    val tileIds: List<Long>
)
