/*
 * Holds one cached notification as a single flat record, with its linked transaction's amount,
 * fee, currency, type and status spread out as plain columns instead of nested objects.
 */
package org.dorvorix.core.clean.feature.sdk.notification.data.entity

/**
 * Only the two amount values may be null; their currency id, code and symbol stay non-null. Dates
 * are kept as Long millisecond counts, and available actions as one String. Being a data class, it
 * compares by all these fields.
 */
data class NotificationCacheEntity(
    // ===== type =====
    val typeId: Long,
    // ===== notification =====
    val notifyId: Long,
    val detailsReference: String,
    val type: String,
    // ===== transaction =====
    val transactionId: Long,
    // ===== transaction\amount =====
    val transactionAmountValue: Long?,
    val transactionAmountCurrencyId: Long,
    val transactionAmountCurrencyCode: String,
    val transactionAmountCurrencySymbol: String,
    // ===== transaction\fee-amount =====
    val transactionFeeAmountValue: Long?,
    val transactionFeeAmountCurrencyId: Long,
    val transactionFeeAmountCurrencyCode: String,
    val transactionFeeAmountCurrencySymbol: String,
    // ===== transaction\type =====
    val transactionsTypeId: Long,
    val transactionsTypeName: String,
    val transactionFinancialTypeName: String,
    // ===== transaction\status =====
    val transactionStatusId: Long,
    val transactionStatusName: String,
    // ===== transaction =====
    val transactionMerchantName: String,
    val transactionDateMillis: Long,
    // ===== notification =====
    val priority: Long,
    val dateMillis: Long,
    val availableActions: String,
    val isRead: Boolean,
)
