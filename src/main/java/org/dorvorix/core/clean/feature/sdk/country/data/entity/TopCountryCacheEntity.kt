/*
 * Cached top-country entry carrying its rank with id, code and name.
 */
package org.dorvorix.core.clean.feature.sdk.country.data.entity

data class TopCountryCacheEntity(
    val rank: Long,
    val id: Long,
    val code: String,
    val name: String,
)
