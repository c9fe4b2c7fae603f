/*
 * Holds one notification record in which every field is nullable, so a record can be built from
 * partial data; as a data class it compares, copies and destructures by all twenty properties.
 */
package org.dorvorix.core.clean.feature.sdk.notification.data.entity

data class NotificationEntity(
    val detailsRef: String?,
    val typeId: Long?,
    val notifyId: Long?,
    val tranId: Long?,
    val priority: Long?,
    val stateId: Long?,
    val stateName: String?,
    val notifyTypeName: String?,
    val notifyDate: String?,
    val notifyDateISO: String?,
    val fullName: String?,
    val ccyId: Long?,
    val ccySymbol: String?,
    val amount: Long?,
    val feeCcyId: Long?,
    val feeCcySymbol: String?,
    val feeAmount: Long?,
    val finType: String?,
    val avlActions: String?,
    val isRead: Boolean?
) {
    companion object {
        /**
         * A shared instance with all twenty arguments null, passed by position; it is equal to any
         * entity whose fields are all null.
         */
        val EMPTY = NotificationEntity(
            null, null, null, null, null, null, null,
            null, null, null, null, null, null, null,
            null, null, null, null, null, null
        )
    }
}
