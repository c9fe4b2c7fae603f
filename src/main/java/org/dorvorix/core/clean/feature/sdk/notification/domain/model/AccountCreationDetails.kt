/*
 * Holds what is needed to open an account from a transaction: its id, the account name and
 * currency, and the fee.
 */
package org.dorvorix.core.clean.feature.sdk.notification.domain.model

import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Amount
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency

data class AccountCreationDetails(
    val transactionId: Long,
    val accountName: String,
    val accountCurrency: Currency,
    val feeAmount: Amount
)
