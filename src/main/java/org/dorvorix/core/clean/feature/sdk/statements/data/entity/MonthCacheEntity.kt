/*
 * A month and year with a selection flag.
 */
package org.dorvorix.core.clean.feature.sdk.statements.data.entity

data class MonthCacheEntity(
    val month: Int,
    val year: Int,
    val selected: Boolean,
) {
    /**
     * Computed once at construction, joining month then year: month 3 and year 7 give "3:7".
     */
    val key: String = "$month:$year"
}
