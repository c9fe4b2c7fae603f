/*
 * Bank account identity: its number, BIC code and currency id.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model

class BankAccount(
    val number: String,
    val bic: String,
    val currencyId: Long
)
