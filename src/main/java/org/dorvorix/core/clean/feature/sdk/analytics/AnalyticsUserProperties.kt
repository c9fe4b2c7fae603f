package org.dorvorix.core.clean.feature.sdk.analytics

/**
 * User properties sent with AnalyticsFacade.identify, each under its property name.
 */
enum class AnalyticsUserProperties(val property: String) {
    COHORT_THEME("cohort_theme")
}
