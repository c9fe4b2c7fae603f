package org.dorvorix.core.utils

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Date formats of the app. The server's times are GMT, so every format here reads and writes GMT,
 * in the current locale.
 */
object DateUtils {

    private const val GMT = "GMT"

    @JvmStatic
    fun getGmtTimeZoneDateFormatWithCurrentLocale(pattern: String): SimpleDateFormat =
        SimpleDateFormat(pattern, Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone(GMT) }

    /**
     * Date and time in the current locale's own medium date and short time style.
     */
    @JvmStatic
    fun getUniversalGmtTimeZoneDateFormatWithCurrentLocale(): UniversalDateFormat =
        UniversalDateFormat(
            DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault())
                .apply { timeZone = TimeZone.getTimeZone(GMT) }
        )

    /**
     * Throws [java.text.ParseException] when source does not match format.
     */
    @JvmStatic
    fun parseDateFromStringFormat(source: String, format: String): Date =
        getGmtTimeZoneDateFormatWithCurrentLocale(format).parse(source)!!

    class UniversalDateFormat(private val format: DateFormat) {
        fun doFormat(date: Date): String = format.format(date)
    }
}
