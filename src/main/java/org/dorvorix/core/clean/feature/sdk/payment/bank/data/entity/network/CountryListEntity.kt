/*
 * Wraps a nullable country list; Empty holds null, not an empty list.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network

class CountryListEntity(
    val availCountryList: List<CountryEntity>?,
) {
    companion object {
        val Empty = CountryListEntity(null)
    }
}
