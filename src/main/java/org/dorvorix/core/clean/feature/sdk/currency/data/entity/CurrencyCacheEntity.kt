/*
 * Stores one currency's id, code, symbol and registration flag, all non-null.
 */
package org.dorvorix.core.clean.feature.sdk.currency.data.entity

data class CurrencyCacheEntity(
    val availableForRegistration: Boolean,
    val code: String,
    val id: Long,
    val symbol: String,
)
