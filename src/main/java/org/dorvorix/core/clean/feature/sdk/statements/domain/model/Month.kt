/*
 * Holds a month, year and selection flag; equality compares only the month * 31 + year hash,
 * ignoring isSelected.
 */
package org.dorvorix.core.clean.feature.sdk.statements.domain.model

data class Month(
    val month: Int,
    val year: Int,
    val isSelected: Boolean = false
) {

    override fun equals(other: Any?): Boolean = other is Month && hashCode() == other.hashCode()

    override fun hashCode(): Int = month * 31 + year
}
