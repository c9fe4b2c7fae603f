/*
 * Wraps a nullable list of account network entities; EMPTY uses an empty list, not null.
 */
package org.dorvorix.core.clean.feature.sdk.account.data.entity

data class AccountListNetworkEntity(
    var accounts: List<AccountNetworkEntity>?,
) {

    companion object {

        val EMPTY = AccountListNetworkEntity(
            accounts = emptyList(),
        )
    }
}
