/*
 * Reports selected failures to analytics: BadRequest passes its error code to
 * AnalyticsBadRequestErrorTracker, maintenance and authorization or session-expired failures call
 * AnalyticsFacade, and every other failure is ignored.
 */
package org.dorvorix.core.clean.base.presentation

import kotlin.LazyThreadSafetyMode
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.koin.getKoin
import org.dorvorix.core.clean.base.domain.exception.AnalyticsBadRequestErrorTracker
import org.dorvorix.core.clean.feature.sdk.analytics.AnalyticsFacade

object AnalyticsErrorTracker {

    private val rootScope = getKoin().scopeRegistry.rootScope

    /**
     * Resolved from the Koin root scope on first use, so only a maintenance, authorization or
     * session failure triggers the lookup.
     */
    private val analytics: AnalyticsFacade by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        rootScope.get()
    }

    fun track(failure: Failure<*>) {
        when (failure) {
            is Failure.BadRequest -> AnalyticsBadRequestErrorTracker.track(failure.errorCode)
            is Failure.ServerMaintenanceError -> analytics.userGotServerMaintenanceError()
            is Failure.AuthorizationError,
            is Failure.SessionExpired -> analytics.userGotUnauthorizedError()
        }
    }
}
