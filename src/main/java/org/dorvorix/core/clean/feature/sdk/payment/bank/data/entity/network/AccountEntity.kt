/*
 * Data class of an account's name, currency, ids, flags and balances; all eleven fields are
 * nullable and take part in equality.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network

data class AccountEntity(
    val accountName: String?,
    val availableBalance: Long?,
    val balance: Long?,
    val ccy: String?,
    val ccyID: Long?,
    val id: Long?,
    val isDefault: Boolean?,
    val main: Boolean?,
    val pendingIn: Long?,
    val pendingOut: Long?,
    val virtualCardId: Long?,
)
