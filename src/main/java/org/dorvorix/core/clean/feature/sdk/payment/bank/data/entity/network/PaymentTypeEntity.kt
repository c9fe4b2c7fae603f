/*
 * Holds a payment type's eight nullable properties; as a plain class, its instances compare by
 * identity, not value.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network

class PaymentTypeEntity(
    val name: String?,
    val type: String?,
    val countryEditable: Boolean?,
    val currencyEditable: Boolean?,
    val defaultCcy: String?,
    val defaultCcyId: Long?,
    val defaultCountry: String?,
    val defaultCountryId: Long?
)
