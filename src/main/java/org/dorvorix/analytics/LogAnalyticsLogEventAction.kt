/*
 * Deferred action that logs an event name and its parameter map at debug level, tagged
 * LogAnalytics, when invoked.
 */
package org.dorvorix.analytics

import android.util.Log

internal class LogAnalyticsLogEventAction(
    private val name: String,
    private val params: Map<String, String>
) : () -> Unit {

    override fun invoke() {
        Log.d("LogAnalytics", "$name; params=$params")
    }
}
