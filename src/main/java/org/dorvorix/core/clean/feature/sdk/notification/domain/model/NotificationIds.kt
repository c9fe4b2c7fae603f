/*
 * Identifies a notification by numeric type and notify ids or by a details reference, alongside
 * companion type and state codes.
 */
package org.dorvorix.core.clean.feature.sdk.notification.domain.model

data class NotificationIds(
    val typeId: Long,
    var notifyId: Long,
    var detailsReference: String
) {
    /**
     * Reference-only form; both ids become 0, which isTheSameWith compares whenever either
     * reference is empty.
     */
    constructor(detailsReference: String) : this(0L, 0L, detailsReference)

    // Compares by details reference when both have one, otherwise by type and notify ids.
    fun isTheSameWith(other: NotificationIds): Boolean =
        if (detailsReference.isNotEmpty() && other.detailsReference.isNotEmpty()) {
            detailsReference == other.detailsReference
        } else {
            // E.g. (10, 3, "") and (10, 3, "x") match, since one reference is empty.
            typeId == other.typeId && notifyId == other.notifyId
        }

    companion object {
        const val NOTIFY_TYPE_TRANSFER = 10
        const val NOTIFY_TYPE_ACCOUNT_SHARING = 20
        const val NOTIFY_TYPE_PAYMENT_AUTHORIZATION = 50
        const val NOTIFY_STATE_WAITING_FOR_ACCEPTING = 50
        const val NOTIFY_TYPE_MESSAGE = 40L
        const val NOTIFY_TYPE_ASPSP_AUTH = 55L
    }
}
