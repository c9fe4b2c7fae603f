/*
 * Cached payment type with its names, country and currency editability flags, and their default
 * ids.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.cache

class TypeCacheEntity(
    val name: String,
    val localizedName: String,
    val isCountryEditable: Boolean,
    val isCurrencyEditable: Boolean,
    val defaultCurrencyId: Long,
    val defaultCountryId: Long)
