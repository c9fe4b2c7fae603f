/*
 * Record of a carried-out payment, identified by its transaction id, with source, destination and
 * fee amounts and currencies, the exchange type and rate used, the source account, payee and a
 * status string.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model

import org.dorvorix.core.clean.feature.sdk.amount.domain.model.ExchangeType
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Rate

class ExecutedPaymentDetails(
    val transactionId: Long,
    val sourceAmount: Long,
    val sourceCurrencyId: Long,
    val destinationAmount: Long,
    val destinationCurrencyId: Long,
    val feeAmount: Long,
    val feeCurrencyId: Long,
    val exchangeType: ExchangeType,
    val rate: Rate,
    val sourceAccountId: Long,
    val payeeId: Long,
    val status: String
)
