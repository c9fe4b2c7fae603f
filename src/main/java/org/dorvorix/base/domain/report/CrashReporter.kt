package org.dorvorix.base.domain.report

/**
 * Receives breadcrumbs and handled exceptions for the crash reports.
 */
interface CrashReporter {

    fun log(message: String)

    fun reportException(e: Throwable)
}
