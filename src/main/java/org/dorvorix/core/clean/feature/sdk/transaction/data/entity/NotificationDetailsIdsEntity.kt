/*
 * Groups two numeric ids with a text reference, none of which may be null.
 */
package org.dorvorix.core.clean.feature.sdk.transaction.data.entity

data class NotificationDetailsIdsEntity(
    val typeId: Long,
    val notifyId: Long,
    val detailsRef: String
)
