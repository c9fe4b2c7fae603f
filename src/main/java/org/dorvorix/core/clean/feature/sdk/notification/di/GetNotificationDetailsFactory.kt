/*
 * Builds GetNotificationDetails for Koin from three dependencies resolved in the scope: the
 * NotificationsRepository and the payment-card PreparePan and GetCardNetwork interactors. They are
 * passed in constructor order, and the definition parameters go unused.
 */
package org.dorvorix.core.clean.feature.sdk.notification.di

import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsRepository
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.GetNotificationDetails
import org.dorvorix.paymentcard.domain.interactor.GetCardNetwork
import org.dorvorix.paymentcard.domain.interactor.PreparePan
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetNotificationDetailsFactory :
    (Scope, DefinitionParameters) -> GetNotificationDetails {
        override fun invoke(scope: Scope, params: DefinitionParameters): GetNotificationDetails {
            val notifications: NotificationsRepository = scope.get()
            // PreparePan and GetCardNetwork live in the paymentcard package, so their Koin
            // definitions must also be resolvable from this scope, or the call throws.
            val preparePan: PreparePan = scope.get()
            val getCardNetwork: GetCardNetwork = scope.get()
            return GetNotificationDetails(notifications, preparePan, getCardNetwork)
        }
    }
