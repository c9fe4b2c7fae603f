/*
 * Payment type with code, name, default currency and country ids, and whether country and currency
 * may be edited.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model

class PaymentType(
    val code: String,
    val name: String,
    val isCountryEditable: Boolean,
    val isCurrencyEditable: Boolean,
    val defaultCurrencyId: Long,
    val defaultCountryId: Long
)
