package org.dorvorix.base.extension

import java.io.PrintWriter
import java.io.StringWriter

/**
 * The full stack trace as printStackTrace writes it; null for a null receiver.
 */
val Throwable?.stackTraceAsString: String?
    get() = this?.let { throwable ->
        StringWriter().also { throwable.printStackTrace(PrintWriter(it)) }.toString()
    }
