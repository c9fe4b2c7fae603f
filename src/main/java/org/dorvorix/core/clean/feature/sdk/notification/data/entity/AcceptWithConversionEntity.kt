package org.dorvorix.core.clean.feature.sdk.notification.data.entity

/**
 * Accepts a transfer with the conversion calculated before (fxCalcId).
 */
data class AcceptWithConversionEntity(
    val tranId: Long?,
    val accCcyId: Long?,
    val accAmount: Long?,
    val trnCcyId: Long?,
    val trnAmount: Long?,
    val fxCalcId: Long?,
    val feeCcyId: Long?,
    val feeAmount: Long?
)
