/*
 * Wraps a nullable network fee list; EMPTY leaves it null rather than empty, so readers must
 * null-check.
 */
package org.dorvorix.core.clean.feature.sdk.account.data.entity

data class OpenAccountFeeNetworkEntity(
    val feeList: List<AccountFeeEntity>?
    ) {

    companion object {
        val EMPTY = OpenAccountFeeNetworkEntity(
            feeList = null
        )
    }
}
