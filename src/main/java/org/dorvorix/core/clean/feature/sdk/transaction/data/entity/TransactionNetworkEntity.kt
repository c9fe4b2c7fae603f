package org.dorvorix.core.clean.feature.sdk.transaction.data.entity

/**
 * One item of accountHistoryList; every field may be absent.
 */
data class TransactionNetworkEntity(
    val id: Long?,
    val amount: Long?,
    val ccyId: Long?,
    val ccySymbol: String?,
    val feeAmount: Long?,
    val feeCcyId: Long?,
    val feeCcySymbol: String?,
    val typeId: Long?,
    val typeName: String?,
    val finType: String?,
    val stateId: Long?,
    val stateName: String?,
    val fullName: String?,
    val itemDateISO: String?
)
