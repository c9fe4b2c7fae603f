/*
 * Holds one transaction's full detail as an immutable value: several Amounts including fees, the
 * Rate, the card's masked PAN and network, type, financial type and receipt flag.
 */
package org.dorvorix.core.clean.feature.sdk.transaction.domain.model

import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Amount
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.FinancialType
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Rate
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.TransactionType
import org.dorvorix.paymentcard.domain.model.CardNetwork

/**
 * As a data class, two instances are equal only when every field matches; only stateId and
 * ecbMarkup may be null.
 */
data class TransactionDetails(
    val fullName: String,
    val id: Long,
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
    val ecbMarkup: String?,
    val hasReceipt: Boolean
)
