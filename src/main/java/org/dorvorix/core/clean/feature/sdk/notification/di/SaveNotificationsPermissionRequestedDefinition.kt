/*
 * Koin definition function that wraps the NotificationsRepository registered in the scope in a
 * SaveNotificationsPermissionRequested interactor; the explicit type argument on get names exactly
 * which registration is resolved, and resolution fails if none exists.
 */
package org.dorvorix.core.clean.feature.sdk.notification.di

import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsRepository
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.SaveNotificationsPermissionRequested
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SaveNotificationsPermissionRequestedDefinition :
    Function2<Scope, DefinitionParameters, SaveNotificationsPermissionRequested> {

    override fun invoke(scope: Scope, it: DefinitionParameters): SaveNotificationsPermissionRequested =
        SaveNotificationsPermissionRequested(scope.get<NotificationsRepository>())
}
