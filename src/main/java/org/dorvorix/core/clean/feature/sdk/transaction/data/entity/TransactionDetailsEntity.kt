/*
 * Models the details of a single transaction as an immutable value whose properties all accept
 * null, with a shared all-null instance that stands for the absence of data.
 */
package org.dorvorix.core.clean.feature.sdk.transaction.data.entity

/**
 * As a data class, equality, hashCode and copy are derived from every constructor property, so two
 * instances with the same values compare equal and a changed variant is made with copy rather than
 * by mutation.
 */
data class TransactionDetailsEntity(
    val iconURL: String?,
    val fullName: String?,
    val dtails: String?,
    val eventDate: String?,
    val eventDateISO: String?,
    val stateId: Long?,
    val itemDateISO: String?,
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
    val trnType: String?,
    val convFeeAmount: Long?,
    val convFeeCcyId: Long?,
    val convFeeCcySymbol: String?,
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
    val tranItemId: Long?,
    val typeId: Long?,
    val notifyId: Long?,
    val ecbMarkup: String?,
    val showReceipt: Boolean?,
) {
    companion object {
        /**
         * Every property is null here; because equality is by value, any instance built with all
         * nulls equals EMPTY, so == EMPTY detects an unfilled result. The named arguments may
         * appear in any order, unlike the declaration.
         */
        val EMPTY =
            TransactionDetailsEntity(
                iconURL = null, fullName = null, dtails = null, eventDate = null,
                eventDateISO = null, stateId = null,
                itemDateISO = null, trnAmount = null, trnCcyId = null, trnCcySymbol = null,
                accAmount = null, accCcyId = null, accCcySymbol = null, rate = null,
                rateRev = null, trnFeeAmount = null, trnFeeCcyId = null, trnFeeCcySymbol = null,
                trnType = null, convFeeAmount = null, convFeeCcyId = null, convFeeCcySymbol = null,
                notifyTypeName = null, category = null, note = null, madeBy = null,
                accountName = null, maskedPan = null, finType = null, status = null,
                finishDate = null, warning = null, tranItemId = null, typeId = null, notifyId = null,
                ecbMarkup = null, showReceipt = null
            )
    }
}
