/*
 * One ranked country as received from the network; every field may be null.
 */
package org.dorvorix.core.clean.feature.sdk.country.data.entity

data class TopCountryNetworkEntity(
        val code: String?,
        val id: Long?,
        val name: String?,
        val rank: Long?
)
