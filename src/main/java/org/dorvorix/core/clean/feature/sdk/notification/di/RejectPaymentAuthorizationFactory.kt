/*
 * Builds RejectPaymentAuthorization for Koin from two dependencies resolved in the scope, a
 * NotificationsRepository and an AnalyticsFacade. They are passed in that constructor order, and
 * the definition parameters are ignored.
 */
package org.dorvorix.core.clean.feature.sdk.notification.di

import org.dorvorix.core.clean.feature.sdk.analytics.AnalyticsFacade
import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsRepository
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.RejectPaymentAuthorization
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RejectPaymentAuthorizationFactory :
    (Scope, DefinitionParameters) -> RejectPaymentAuthorization {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): RejectPaymentAuthorization {
            val notifications: NotificationsRepository = scope.get()
            // AnalyticsFacade comes from the analytics package, so its definition must also be
            // resolvable from this scope, or the call throws.
            val analyticsFacade: AnalyticsFacade = scope.get()
            return RejectPaymentAuthorization(notifications, analyticsFacade)
        }
    }
