/*
 * Time zero marks an empty date; negative times satisfy neither check.
 */
package org.dorvorix.base.extension

import java.util.Date

fun Date.isEmpty(): Boolean {
    return this.time == 0L
}

fun Date.isNotEmpty(): Boolean {
    return this.time > 0L
}

fun emptyDate(): Date {
    return Date(0)
}
