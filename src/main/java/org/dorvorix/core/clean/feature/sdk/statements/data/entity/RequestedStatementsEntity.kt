/*
 * Pairs a nullable report type id with a nullable list of months.
 */
package org.dorvorix.core.clean.feature.sdk.statements.data.entity

data class RequestedStatementsEntity(
    val reportTypeId: Long?,
    val statementRequestList: List<MonthEntity>?,
)
