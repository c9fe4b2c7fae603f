/*
 * Holds one notification's details as the server sends them: who and what it concerns, its event
 * and notify dates in display and ISO form, the transfer, account and fee amounts with their
 * currency ids and symbols, the rates, and texts for display and the available actions.
 */
package org.dorvorix.core.clean.feature.sdk.notification.data.entity

/**
 * The answer of dashBoard/notifyDetails3. Every field is nullable.
 */
data class NotificationDetailsEntity(
    val iconURL: String?,
    val fullName: String?,
    val dtails: String?,
    val eventDate: String?,
    val eventDateISO: String?,
    val typeId: Long?,
    val notifyId: Long?,
    val tranId: Long?,
    val tranItemId: Long?,
    val notifyDate: String?,
    val notifyDateISO: String?,
    val stateId: Long?,
    val trnAmount: Long?,
    val trnCcyId: Long?,
    val trnCcySymbol: String?,
    val accAmount: Long?,
    val accCcyId: Long?,
    val accCcySymbol: String?,
    val rate: Double?,
    val rateRev: Double?,
    val trnFeeAmount: Long?,
    val trnFeeCcyId: Long?,
    val trnFeeCcySymbol: String?,
    val convFeeAmount: Long?,
    val convFeeCcyId: Long?,
    val convFeeCcySymbol: String?,
    val trnType: String?,
    val notifyTypeName: String?,
    val accountName: String?,
    val maskedPan: String?,
    val madeBy: String?,
    val category: String?,
    val note: String?,
    val finType: String?,
    val status: String?,
    val finishDate: String?,
    val warning: String?,
    val hint: String?,
    val ecbMarkup: String?,
    val avlActions: String?
) {
    companion object {
        /**
         * EMPTY sets all 40 fields to null; since this is a data class, equals treats any all-null
         * instance as this same value, so an all-null answer cannot be told apart from it.
         */
        val EMPTY = NotificationDetailsEntity(
            null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null
        )
    }
}
