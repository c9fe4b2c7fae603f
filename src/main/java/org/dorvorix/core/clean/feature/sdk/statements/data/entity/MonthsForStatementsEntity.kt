/*
 * Wraps a nullable list of months.
 */
package org.dorvorix.core.clean.feature.sdk.statements.data.entity

data class MonthsForStatementsEntity(
    val statementRequestList: List<MonthEntity>?,
) {
    companion object {
        /**
         * Shared instance whose list is empty rather than null.
         */
        val EMPTY = MonthsForStatementsEntity(
            statementRequestList = emptyList(),
        )
    }
}
