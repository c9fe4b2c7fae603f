/*
 * Describes a payee's account number, bank id, address, country, currency, person or company
 * names, nickname and payment type, all nullable.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network

class PayeeEntity(
    val id: Long?,
    val accountNo: String?,
    val address1: String?,
    val address2: String?,
    val bankId: String?,
    val city: String?,
    val companyName: String?,
    val countryId: Long?,
    val currencyId: Long?,
    val currencyCode: String?,
    val firstName: String?,
    val isIndividual: Boolean?,
    val lastName: String?,
    val nickName: String?,
    val paymentType: String?,
    val zip: String?,
) {
    companion object {
        /**
         * Single shared instance with all sixteen fields null, matched by reference only since
         * this is not a data class.
         */
        val Empty = PayeeEntity(
            null, null, null, null, null,
            null, null, null, null, null,
            null, null, null, null, null,
            null,
        )
    }
}
