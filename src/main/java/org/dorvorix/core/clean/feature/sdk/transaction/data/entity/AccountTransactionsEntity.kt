/*
 * Pairs an optional account with its optional list of transactions.
 */
package org.dorvorix.core.clean.feature.sdk.transaction.data.entity

data class AccountTransactionsEntity(
    val account: SimplifiedAccountEntity?,
    val accountHistoryList: List<TransactionNetworkEntity>?)
{
    /**
     * EMPTY holds the all-null placeholder account and an empty list, not a null one.
     */
    companion object {val EMPTY = AccountTransactionsEntity(SimplifiedAccountEntity.EMPTY, listOf())}
}
