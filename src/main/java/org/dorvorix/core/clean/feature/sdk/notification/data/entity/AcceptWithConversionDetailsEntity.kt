/*
 * Holds the server's calculation for accepting a transfer with a currency conversion: amounts and
 * currencies of the credited account, the fee and the transfer, the client rates, and the
 * conversion calculation's id, reason and status.
 */
package org.dorvorix.core.clean.feature.sdk.notification.data.entity

/**
 * The calculation of accepting a transfer with a currency conversion. Every field is nullable.
 */
data class AcceptWithConversionDetailsEntity(
    val tranId: Long?,
    val accName: String?,
    val accAmount: Long?,
    val accCcyId: Long?,
    val accCcy: String?,
    val accCcySymbol: String?,
    val feeAmount: Long?,
    val feeCcyId: Long?,
    val feeCcy: String?,
    val feeCcySymbol: String?,
    val trnAmount: Long?,
    val trnCcyId: Long?,
    val trnCcy: String?,
    val trnCcySymbol: String?,
    val clientRate: Double?,
    val clientRateRev: Double?,
    val fxCalcId: Long?,
    val fxCalcReason: String?,
    val fxRateChanged: Boolean?,
    val isFeeEnoughFunds: Boolean?,
    val status: String?
) {
    companion object {
        /**
         * EMPTY sets all 21 fields to null, and as a data class it equals any instance whose
         * fields are all null.
         */
        val EMPTY = AcceptWithConversionDetailsEntity(
            null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null
        )
    }
}
