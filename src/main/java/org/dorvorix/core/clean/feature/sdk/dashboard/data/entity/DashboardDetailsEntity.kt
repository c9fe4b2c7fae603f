/*
 * Holds one dashboard item's details as parsed from the server. It groups amount, currency id and
 * currency symbol fields for the transaction, the account and two fees, plus two rates, dates in
 * paired string fields (one of each pair marked ISO), and descriptive texts and flags. Every field
 * is nullable, so readers must handle null on each one.
 */
package org.dorvorix.core.clean.feature.sdk.dashboard.data.entity

/**
 * The details of one dashboard item as the server sends them; every field may be missing.
 */
data class DashboardDetailsEntity(
    val iconURL: String?,
    val fullName: String?,
    val dtails: String?,
    val eventDate: String?,
    val eventDateISO: String?,
    val tranId: Long?,
    val notifyDate: String?,
    val notifyDateISO: String?,
    val tranItemId: Long?,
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
    val notifyTypeName: String?,
    val accountName: String?,
    val maskedPan: String?,
    val trnType: String?,
    val finType: String?,
    val madeBy: String?,
    val category: String?,
    val note: String?,
    val status: String?,
    val finishDate: String?,
    val warning: String?,
    val showReceipt: Boolean?,
) {
    companion object {
        /**
         * EMPTY is one shared instance with all 36 fields null. No field has a default, so adding
         * a constructor field means adding it here too or this will not compile. As a data class,
         * any instance whose fields are all null equals EMPTY.
         */
        val EMPTY = DashboardDetailsEntity(
            iconURL = null, fullName = null, dtails = null, eventDate = null, eventDateISO = null,
            tranId = null, notifyDate = null, notifyDateISO = null, tranItemId = null, stateId = null,
            trnAmount = null, trnCcyId = null, trnCcySymbol = null,
            accAmount = null, accCcyId = null, accCcySymbol = null, rate = null, rateRev = null,
            trnFeeAmount = null, trnFeeCcyId = null, trnFeeCcySymbol = null,
            convFeeAmount = null, convFeeCcyId = null, convFeeCcySymbol = null,
            notifyTypeName = null, accountName = null, maskedPan = null, trnType = null, finType = null,
            madeBy = null, category = null, note = null, status = null, finishDate = null,
            warning = null, showReceipt = null
        )
    }
}
