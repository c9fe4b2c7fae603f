package org.dorvorix.core.clean.feature.sdk.topup.bank.data.entity

/**
 * Answer of getAccountCredentials: one entry for each way the client's accounts can be paid into.
 */
data class AccountCredentialsListEntity(
    val paymentDetailsList: List<AccountCredentialsEntity>
) {
    companion object {
        val EMPTY = AccountCredentialsListEntity(emptyList())
    }
}
