package org.dorvorix.core.clean.feature.sdk.topup.bank.domain.model

/**
 * Holds the non-null details of one bank account for top-up. currencyId and paymentType are Longs
 * and the other fields are strings.
 */
data class AccountCredentials(
    val accountName: String,
    val accountNumber: String,
    val bankId: String,
    val bank: String,
    val address: String,
    val currency: String,
    val currencyId: Long,
    val paymentType: Long,
    val reference: String,
    val phoneNumber: String,
    val hint: String
)
