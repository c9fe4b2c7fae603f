/*
 * Binds ids, type, priority and date to a Transaction; mutable availableActions and isRead still
 * feed equals and hashCode.
 */
package org.dorvorix.core.clean.feature.sdk.notification.domain.model

import java.util.Date

import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.Transaction

data class Notification constructor(
    val ids: NotificationIds,
    val type: String,
    val transaction: Transaction,
    val priority: Long,
    val date: Date,
    var availableActions: String,
    var isRead: Boolean
)
