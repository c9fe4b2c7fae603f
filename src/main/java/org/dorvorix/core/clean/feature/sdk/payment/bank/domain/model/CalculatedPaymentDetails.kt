/*
 * Result of a payment calculation: source, destination and fee amounts with their currency ids,
 * the applied exchange type and rate, the payee and source account, whether funds suffice, and a
 * status string.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model

import org.dorvorix.core.clean.feature.sdk.amount.domain.model.ExchangeType
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Rate

class CalculatedPaymentDetails(
    val calculationId: Long,
    val destinationAmount: Long,
    val destinationCurrencyId: Long,
    val sourceAmount: Long,
    val sourceCurrencyId: Long,
    val feeAmount: Long,
    val feeCurrencyId: Long,
    val exchangeType: ExchangeType,
    val rate: Rate,
    val payeeId: Long,
    val sourceAccountId: Long,
    val isEnoughFunds: Boolean,
    val status: String
)
