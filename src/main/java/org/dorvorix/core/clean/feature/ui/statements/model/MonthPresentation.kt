package org.dorvorix.core.clean.feature.ui.statements.model

import android.content.Context
import java.text.DateFormatSymbols
import org.dorvorix.core.R

/**
 * A month of the statements list; month runs from 1 (January) to 12. isSelected follows the
 * check box of its row.
 */
data class MonthPresentation(
    val month: Int,
    val year: Int,
    var isSelected: Boolean
) {

    /**
     * The month's name in the app's language followed by the year, e.g. "March 2024".
     */
    fun toString(context: Context): String {
        val locale = context.resources.configuration.locales[0]
        val monthName = DateFormatSymbols.getInstance(locale).months.getOrNull(month - 1).orEmpty()
        return context.getString(R.string.statements_month_format, monthName, year)
    }
}
