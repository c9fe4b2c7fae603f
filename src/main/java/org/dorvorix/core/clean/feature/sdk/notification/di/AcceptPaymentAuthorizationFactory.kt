/*
 * Builds an AcceptPaymentAuthorization interactor for Koin. It resolves a NotificationsRepository
 * and an AnalyticsFacade from the scope and passes them in that constructor order. The definition
 * parameters are ignored.
 */
package org.dorvorix.core.clean.feature.sdk.notification.di

import org.dorvorix.core.clean.feature.sdk.analytics.AnalyticsFacade
import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsRepository
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.AcceptPaymentAuthorization
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The object has the type of a two-argument function, so it can stand in for a Koin definition
 * lambda; the scope receiver maps to the first argument.
 */
internal object AcceptPaymentAuthorizationFactory :
    (Scope, DefinitionParameters) -> AcceptPaymentAuthorization {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): AcceptPaymentAuthorization {
            val notifications: NotificationsRepository = scope.get()
            val analyticsFacade: AnalyticsFacade = scope.get()
            return AcceptPaymentAuthorization(notifications, analyticsFacade)
        }
    }
