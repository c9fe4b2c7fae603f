/*
 * An account's limits as the server sends them, where EMPTY holds an empty list rather than null.
 */
package org.dorvorix.core.clean.feature.sdk.limit.data.entity

data class AccountLimitsEntity(
    val accountLimitList: List<LimitEntity>?
) {
    companion object {
        val EMPTY = AccountLimitsEntity(accountLimitList = emptyList())
    }
}
