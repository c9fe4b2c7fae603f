/*
 * Wraps a non-null, reassignable list of other accounts; EMPTY holds an empty list.
 */
package org.dorvorix.core.clean.feature.sdk.account.data.entity

data class OtherAccountListEntity(
    var thirdAccounts: List<OtherAccountEntity>
) {
    companion object {
        val EMPTY = OtherAccountListEntity(
            thirdAccounts = emptyList()
        )
    }
}
