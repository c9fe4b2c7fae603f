/*
 * Describes one currency with every field nullable, including a name the cached form lacks.
 */
package org.dorvorix.core.clean.feature.sdk.currency.data.entity

data class CurrencyNetworkEntity(
    val availableForRegistration: Boolean?,
    val code: String?,
    val id: Long?,
    val name: String?,
    val symbol: String?,
)
