/*
 * Each read returns a new Date for the current moment.
 */
package org.dorvorix.clientengaging.sdk.domain.util

import java.util.Date

fun getCurrentDate(): Date = Date()

val currentDate: Date
    @JvmName("currentDate")
    get() = getCurrentDate()
