/*
 * Holds the top-country entries cached together under one language key.
 */
package org.dorvorix.core.clean.feature.sdk.country.data.entity

data class TopCountryListCacheEntity(
    val topCountries: List<TopCountryCacheEntity>
)
