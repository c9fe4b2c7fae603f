package org.dorvorix.core.clean.feature.ui.notification.list.model

import java.text.SimpleDateFormat

import org.dorvorix.core.utils.DateUtils

/**
 * Built per call because SimpleDateFormat is not thread-safe; output looks like "14:05".
 */
private fun getDateFormat(): SimpleDateFormat {
    return DateUtils.getGmtTimeZoneDateFormatWithCurrentLocale("HH:mm")
}
