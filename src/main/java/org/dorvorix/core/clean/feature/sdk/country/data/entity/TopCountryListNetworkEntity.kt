/*
 * Holds the network reply for ranked countries plus an optional hash; both fields may be null.
 */
package org.dorvorix.core.clean.feature.sdk.country.data.entity

data class TopCountryListNetworkEntity(
        val topCountries: List<TopCountryNetworkEntity>?,
        val topCountriesHash: String?
) {

    companion object {
        /**
         * Uses an empty list rather than null, with no hash.
         */
        val EMPTY = TopCountryListNetworkEntity(topCountries = emptyList(), topCountriesHash = null)
    }
}
