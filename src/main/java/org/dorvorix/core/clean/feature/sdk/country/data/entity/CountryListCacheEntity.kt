/*
 * Holds all countries cached together under one language key.
 */
package org.dorvorix.core.clean.feature.sdk.country.data.entity

data class CountryListCacheEntity(
    val countries: List<CountryCacheEntity>
)
