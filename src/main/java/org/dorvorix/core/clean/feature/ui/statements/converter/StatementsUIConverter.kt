/*
 * Copies a domain Month's month, year and selection flag into the presentation model used by the
 * statements list.
 */
package org.dorvorix.core.clean.feature.ui.statements.converter

import org.dorvorix.core.clean.feature.sdk.statements.domain.model.Month
import org.dorvorix.core.clean.feature.ui.statements.model.MonthPresentation

fun Month.toMonthPresentation(): MonthPresentation =
    MonthPresentation(
        month = month,
        year = year,
        isSelected = isSelected
    )
