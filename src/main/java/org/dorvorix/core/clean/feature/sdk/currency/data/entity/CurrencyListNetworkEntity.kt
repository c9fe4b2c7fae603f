/*
 * Carries optional country and currency lists together with an optional country hash.
 */
package org.dorvorix.core.clean.feature.sdk.currency.data.entity

import org.dorvorix.core.clean.feature.sdk.country.data.entity.CountryNetworkEntity

data class CurrencyListNetworkEntity(
    val countryList: List<CountryNetworkEntity>?,
    val availableCurrencies: List<CurrencyNetworkEntity>?,
    val countryHash: String?,
) {
    companion object {
        /**
         * Uses empty lists rather than nulls for both lists, and leaves the hash null.
         */
        val EMPTY = CurrencyListNetworkEntity(emptyList(), emptyList(), null)
    }
}
