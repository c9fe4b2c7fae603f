/*
 * Deferred action that writes the user parameter map to the debug log, tagged LogAnalytics, when
 * invoked.
 */
package org.dorvorix.analytics

import android.util.Log

internal class LogAnalyticsIdentifyAction(
    private val userParams: Map<String, String>
) : () -> Unit {
    override fun invoke() {
        Log.d("LogAnalytics", "Identify: $userParams")
    }
}
