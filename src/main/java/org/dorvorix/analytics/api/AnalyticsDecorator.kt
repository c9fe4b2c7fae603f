package org.dorvorix.analytics.api

/**
 * Passes every call on to the wrapped analytics; subclasses override what they add to.
 */
abstract class AnalyticsDecorator(private val analytics: Analytics) : Analytics {

    override fun logEvent(name: String) {
        analytics.logEvent(name)
    }

    override fun logEvent(name: String, title: String, value: String?) {
        analytics.logEvent(name, title, value)
    }

    override fun logEvent(name: String, title: String, value: Long) {
        analytics.logEvent(name, title, value)
    }

    override fun logEvent(name: String, params: Map<String, String>) {
        analytics.logEvent(name, params)
    }

    override fun identify(userParams: Map<String, String>) {
        analytics.identify(userParams)
    }
}
