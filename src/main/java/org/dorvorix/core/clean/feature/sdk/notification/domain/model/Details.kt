/*
 * Groups merchant, transaction and optional details with notification ids; only availableActions
 * stays reassignable.
 */
package org.dorvorix.core.clean.feature.sdk.notification.domain.model

data class Details constructor(
    val merchant: MerchantDetails,
    val transaction: TransactionDetails,
    val optional: OptionalDetails,
    var availableActions: String,
    val notificationIds: NotificationIds
)
