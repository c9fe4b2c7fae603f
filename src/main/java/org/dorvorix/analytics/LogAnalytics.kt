/*
 * Every logEvent overload funnels into the map form, which wraps name and params in an action
 * object and hands it to debug; debug runs it only in a debug build, as it does for identify.
 */
package org.dorvorix.analytics

import org.dorvorix.analytics.api.Analytics
import org.dorvorix.base.extension.debug

/**
 * Writes events to the debug log in debug builds; sends nothing anywhere.
 */
class LogAnalytics : Analytics {

    override fun logEvent(name: String) {
        logEvent(name, emptyMap())
    }

    override fun logEvent(name: String, title: String, value: String?) {
        // A null value is logged as the text "null", since toString on a nullable receiver does
        // not throw.
        logEvent(name, mapOf(title to value.toString()))
    }

    override fun logEvent(name: String, title: String, value: Long) {
        logEvent(name, title, value.toString())
    }

    override fun logEvent(name: String, params: Map<String, String>) {
        debug(LogAnalyticsLogEventAction(name, params))
    }

    override fun identify(userParams: Map<String, String>) {
        debug(LogAnalyticsIdentifyAction(userParams))
    }
}
