/*
 * Wraps an Analytics so each event and identify call first runs AnalyticsDecorator's version, then
 * is echoed to the CrashReporter log as one text line. Each override calls super before logging,
 * so the crash log gets its line only if the super call returns without throwing.
 */
package org.dorvorix.analytics

import org.dorvorix.analytics.api.Analytics
import org.dorvorix.analytics.api.AnalyticsDecorator
import org.dorvorix.base.domain.report.CrashReporter

class CrashReporterAnalyticsDecorator(
    private val crashReporter: CrashReporter,
    analytics: Analytics
) : AnalyticsDecorator(analytics) {

    override fun logEvent(name: String) {
        super.logEvent(name)
        crashReporter.log(name)
    }

    override fun logEvent(name: String, params: Map<String, String>) {
        super.logEvent(name, params)
        crashReporter.log(name + "; params=" + params)
    }

    override fun logEvent(name: String, title: String, value: String?) {
        super.logEvent(name, title, value)
        // A null value prints as null: name "open", title "tab" and value null give "open;
        // tab:null".
        crashReporter.log(name + "; " + title + ":" + value)
    }

    override fun logEvent(name: String, title: String, value: Long) {
        super.logEvent(name, title, value)
        // The value is written as text, in the same form as the String override.
        crashReporter.log(name + "; " + title + ":" + value)
    }

    override fun identify(userParams: Map<String, String>) {
        super.identify(userParams)
        crashReporter.log("Identify: $userParams")
    }

}
