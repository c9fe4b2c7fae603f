package org.dorvorix.core.clean.feature.sdk.account.domain.model

/**
 * Amounts in coins: total is the booked balance, available what can be spent, blocked what is
 * held.
 */
data class AccountBalance(
    val total: Long,
    val available: Long,
    val blocked: Long
) {
    companion object {
        val EMPTY = AccountBalance(0, 0, 0)
    }
}
