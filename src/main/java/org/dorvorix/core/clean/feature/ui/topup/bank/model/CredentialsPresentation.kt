/*
 * Holds one bank account's top-up details as display strings, plus a numeric payment type and a
 * hint.
 */
package org.dorvorix.core.clean.feature.ui.topup.bank.model

data class CredentialsPresentation(
    val accountName: String,
    val address: String,
    val bankName: String,
    val accountNumber: String,
    val bankId: String,
    val reference: String,
    val paymentType: Long,
    val currency: String,
    val phoneNumber: String,
    val hint: String,
)
