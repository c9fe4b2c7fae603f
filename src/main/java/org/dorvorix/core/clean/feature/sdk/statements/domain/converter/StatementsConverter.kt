/*
 * Maps months between the network entities, the domain Month and its cache entity. Only the cache
 * conversions carry the isSelected flag. The request conversion drops that flag and widens month
 * and year to Long.
 */
package org.dorvorix.core.clean.feature.sdk.statements.domain.converter

import org.dorvorix.core.clean.feature.sdk.statements.data.entity.MonthCacheEntity
import org.dorvorix.core.clean.feature.sdk.statements.data.entity.MonthEntity
import org.dorvorix.core.clean.feature.sdk.statements.data.entity.MonthsForStatementsEntity
import org.dorvorix.core.clean.feature.sdk.statements.data.entity.RequestedStatementsEntity
import org.dorvorix.core.clean.feature.sdk.statements.domain.model.Month

/**
 * A null month or year becomes 0 instead of failing the mapping.
 */
fun MonthEntity.toMonths() =
    Month(
        month = month?.toInt() ?: 0,
        year = year?.toInt() ?: 0,
    )

fun MonthsForStatementsEntity.toMonths() =
    (statementRequestList ?: emptyList()).map { it.toMonths() }

fun List<Month>.toStatementsRequest(type: Long) =
    RequestedStatementsEntity(
        reportTypeId = type,
        statementRequestList = this.map { MonthEntity(it.month.toLong(), it.year.toLong()) },
    )

fun List<Month>.toMonthCacheEntities(): List<MonthCacheEntity> =
    this.map { MonthCacheEntity(it.month, it.year, it.isSelected) }

fun Month.toMonthCacheEntity() =
    MonthCacheEntity(this.month, this.year, this.isSelected)

fun List<MonthCacheEntity>.toMonths() =
    this.map { Month(it.month, it.year, it.selected) }
