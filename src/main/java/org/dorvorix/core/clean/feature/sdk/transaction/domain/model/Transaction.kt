package org.dorvorix.core.clean.feature.sdk.transaction.domain.model

import java.util.Date
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Amount
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.FinancialType
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.TransactionStatus
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.TransactionType

/**
 * The transaction a notification tells of.
 */
data class Transaction(
    val id: Long,
    val amount: Amount,
    val feeAmount: Amount,
    val type: TransactionType,
    val financialType: FinancialType,
    val status: TransactionStatus,
    val merchantName: String,
    val date: Date
)
