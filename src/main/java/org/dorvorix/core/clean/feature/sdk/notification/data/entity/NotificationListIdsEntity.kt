/*
 * Wraps a nullable list of notification identifiers, so a null list and an empty list are
 * different values.
 */
package org.dorvorix.core.clean.feature.sdk.notification.data.entity

data class NotificationListIdsEntity(val notifications: List<NotificationIdsEntity>?)
