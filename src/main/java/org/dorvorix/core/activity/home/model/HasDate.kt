package org.dorvorix.core.activity.home.model

import java.util.Date

/**
 * A list element placed under a date header; an empty date gets no header.
 */
interface HasDate {
    var date: Date
}
