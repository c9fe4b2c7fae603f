/*
 * Holds one transaction's required data: its amounts, fees, rate, card and account data, type and
 * dates.
 */
package org.dorvorix.core.clean.feature.sdk.notification.domain.model

import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Amount
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.FinancialType
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Rate
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.TransactionType
import org.dorvorix.paymentcard.domain.model.CardNetwork

/**
 * Every field is non-null except stateId and ecbMarkup. Dates are kept as strings, and the sent,
 * absolute, payment-fee and conversion-fee amounts are separate Amount values.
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
    val ecbMarkup: String?
)
