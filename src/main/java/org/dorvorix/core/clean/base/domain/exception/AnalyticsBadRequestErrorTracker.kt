/*
 * Maps server error codes to analytics events: two known codes each trigger one AnalyticsFacade
 * call and any other code does nothing. The facade is taken from Koin's root scope on first use,
 * under a synchronized lazy, so later calls reuse that instance.
 */
package org.dorvorix.core.clean.base.domain.exception

import org.dorvorix.base.extension.koin.koin
import org.dorvorix.core.clean.feature.sdk.analytics.AnalyticsFacade
import kotlin.LazyThreadSafetyMode

object AnalyticsBadRequestErrorTracker {

    @Suppress("PrivatePropertyName")
    private const val DIP_00423 = "DIP-00423"

    @Suppress("PrivatePropertyName")
    private const val DIP_00436 = "DIP-00436"

    private val rootScope = koin.scopeRegistry.rootScope

    private val analytics by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        rootScope.get<AnalyticsFacade>()
    }

    fun track(errorCode: String) = when (errorCode) {
        DIP_00423 -> analytics.userGotAccountBlockedError()
        DIP_00436 -> analytics.userGotWrongSessionIdError()
        else -> {
            // no-op
        }
    }
}
