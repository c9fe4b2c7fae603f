/*
 * Describes a payee: names, payment type, bank account, local address and country.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model

import org.dorvorix.core.clean.feature.sdk.address.domain.model.LocalAddress

class Payee(
    val id: Long,
    val isIndividual: Boolean,
    val firstName: String,
    val lastName: String,
    val nickName: String,
    val paymentType: String,
    val account: BankAccount,
    val address: LocalAddress,
    val countryId: Long
) {
    /**
     * Computed once at construction; trim drops the joining space when a name is blank, e.g. ""
     * and "Lee" give "Lee".
     */
    val fullName: String = "$firstName $lastName".trim()
}
