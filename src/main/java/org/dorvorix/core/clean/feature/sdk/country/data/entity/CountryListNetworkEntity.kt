/*
 * Country list as it arrives over the network, with currencies and a hash; every field may be
 * null.
 */
package org.dorvorix.core.clean.feature.sdk.country.data.entity

import org.dorvorix.core.clean.feature.sdk.currency.data.entity.CurrencyNetworkEntity

data class CountryListNetworkEntity(
    val countryList: List<CountryNetworkEntity>?,
    val availableCurrencies: List<CurrencyNetworkEntity>?,
    val countryHash: String?
) {
    companion object {
        /**
         * Empty value with empty lists and no hash.
         */
        val EMPTY = CountryListNetworkEntity(listOf(), listOf(), null)
    }
}
