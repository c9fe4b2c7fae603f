/*
 * Tells a separator decoration which list positions start a new date group and builds a
 * DateSeparatorView for those positions, reading each item through getItem. Dates are compared
 * through one shared Calendar, and header text is formatted in the current locale.
 */
package org.dorvorix.core.clean.base.presentation.recycler.decoration

import android.content.Context
import android.util.Log
import android.view.View
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.Pair
import org.dorvorix.base.extension.isEmpty
import org.dorvorix.base.extension.isNotEmpty
import org.dorvorix.core.activity.home.model.HasDate
import org.dorvorix.core.clean.feature.ui.language.extension.currentLocale
import org.dorvorix.core.clean.feature.ui.view.recycler.decoration.SeparatorAdapter

class DateDecorationAdapter(
    private val context: Context,
    private val getItem: (position: Int) -> HasDate,
) : SeparatorAdapter {

    private val dateFormat = SimpleDateFormat("dd MMM yyyy", context.resources.currentLocale)

    private val calendar: Calendar by lazy { Calendar.getInstance() }

    override fun hasSeparator(position: Int): Boolean {
        try {
            // An empty date never gets a separator. Otherwise the first item always gets one, and
            // later items get one when their day and year differ from the previous item's. For
            // example, 3 Mar followed by 4 Mar gives the second item a separator.
            val hasSeparator = when {
                getItem(position).date.isEmpty() -> false
                position < 1 -> getItem(position).date.isNotEmpty()
                dateToYear(getItem(position).date) != dateToYear(getItem(position - 1).date) -> true
                else -> false
            }

            return hasSeparator
        } catch (e: IndexOutOfBoundsException) {
            Log.e(
                /* tag = */ javaClass.simpleName,
                /* msg = */ "Main adapter dataset has already been changed, just wait for renewing decorations",
            )

            return false
        }
    }

    override fun getSeparatorView(position: Int): View {
        val dateText = dateFormat.format(getItem(position).date)
        return DateSeparatorView(
            context = context,
            attrs = null,
            defStyleAttr = 0,
            dateText,
        )
    }

    private fun dateToYear(date: Date): Pair<Int, Int> {
        calendar.time = date
        return calendar.get(Calendar.DAY_OF_YEAR) to calendar.get(Calendar.YEAR)
    }
}
