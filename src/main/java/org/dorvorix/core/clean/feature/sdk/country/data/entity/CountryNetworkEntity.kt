/*
 * Country as it arrives over the network; every field may be null, unlike the cached form.
 */
package org.dorvorix.core.clean.feature.sdk.country.data.entity

data class CountryNetworkEntity(
    val code: String?,
    val defCurrencyId: Long?,
    val id: Long?,
    val name: String?,
    val canHaveFDD: Boolean?,
    val forMail: Boolean?,
    val forResidence: Boolean?
)
