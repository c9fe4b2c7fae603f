/*
 * Logs one event with a single answer parameter whose value names the choice, e.g.
 * engagingNegative logs client_engaging with answer negative.
 */
package org.dorvorix.clientengaging.sdk.domain.analytics

import org.dorvorix.analytics.api.Analytics

/**
 * The client's answer to the engaging dialog.
 */
class ClientEngagingAnalytics(private val analytics: Analytics) {

    /**
     * Resolves to the String? overload of logEvent.
     */
    fun engagingPositive() = analytics.logEvent(EVENT, ANSWER, POSITIVE)

    fun engagingNegative() = analytics.logEvent(EVENT, ANSWER, NEGATIVE)

    fun engagingCancelled() = analytics.logEvent(EVENT, ANSWER, CANCELLED)

    companion object {
        private const val EVENT = "client_engaging"
        private const val ANSWER = "answer"
        private const val POSITIVE = "positive"
        private const val NEGATIVE = "negative"
        private const val CANCELLED = "cancelled"
    }
}
