/*
 * Holds the identifiers of one notification, and none of them can be null.
 */
package org.dorvorix.core.clean.feature.sdk.notification.data.entity

data class NotificationIdsEntity(val typeId: Long, val notifyId: Long, val detailsRef: String)
