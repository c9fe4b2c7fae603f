/*
 * Holds one transaction's details as a read-only value that groups its amounts, rate, fees, card
 * data and type information, with equality, hashing and copy() generated by the data class.
 */
package org.dorvorix.core.clean.feature.sdk.dashboard.domain.model

import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Amount
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.FinancialType
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Rate
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.TransactionType
import org.dorvorix.paymentcard.domain.model.CardNetwork

/**
 * Every property is a val and only stateId is nullable, so each other field must be given a
 * non-null value at construction, and a changed instance comes from copy().
 */
data class TransactionDetails(
    val fullName: String,
    val id: Long,
    val notificationDate: String,
    val itemDate: String,
    val itemId: Long,
    val sentAmount: Amount,
    val absoluteAmount: Amount,
    val rate: Rate,
    val paymentFeeAmount: Amount,
    val conversionFeeAmount: Amount,
    val notificationTypeName: String,
    val accountName: String,
    val maskedPan: String,
    val cardNetwork: CardNetwork,
    val type: TransactionType,
    val financialType: FinancialType,
    val stateId: Long?,
    val hasReceipt: Boolean,
)
