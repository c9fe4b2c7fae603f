package org.dorvorix.core.clean.feature.sdk.topup.bank.data.entity

/**
 * The details of one account to transfer money into; any field may be missing.
 */
data class AccountCredentialsEntity(
    val accountName: String?,
    val accountNo: String?,
    val bankId: String?,
    val bankName: String?,
    val address: String?,
    val ccy: String?,
    val ccyId: Long?,
    val paymentType: Long?,
    val ref: String?,
    val phoneNumber: String?
)
