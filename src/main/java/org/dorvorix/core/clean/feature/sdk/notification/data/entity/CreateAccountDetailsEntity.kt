package org.dorvorix.core.clean.feature.sdk.notification.data.entity

/**
 * What accepting a transfer into a new account costs: the account to be opened and its fee.
 */
data class CreateAccountDetailsEntity(
    val tranId: Long?,
    val accName: String?,
    val accCcyId: Long?,
    val accCcy: String?,
    val feeAmount: Long?,
    val feeCcyId: Long?,
    val feeCcy: String?
) {
    companion object {
        val EMPTY = CreateAccountDetailsEntity(null, null, null, null, null, null, null)
    }
}
