package org.dorvorix.core.clean.feature.sdk.transaction.data.entity

/**
 * A transaction as kept in the history memory cache; the date is in epoch milliseconds.
 */
data class TransactionCacheEntity(
    val id: Long,
    val amount: Long?,
    val currencyId: Long?,
    val currencySymbol: String?,
    val feeAmount: Long?,
    val feeCurrencyId: Long?,
    val feeCurrencySymbol: String?,
    val typeId: Long,
    val type: String,
    val financialType: String,
    val stateId: Long,
    val stateName: String,
    val merchantName: String,
    val date: Long
)
