/*
 * Koin definition function that wraps the NotificationsRepository registered in the scope in an
 * IsNotificationsPermissionRequested interactor; the explicit type argument on get fixes which
 * registration is looked up.
 */
package org.dorvorix.core.clean.feature.sdk.notification.di

import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsRepository
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.IsNotificationsPermissionRequested
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object IsNotificationsPermissionRequestedDefinition :
    Function2<Scope, DefinitionParameters, IsNotificationsPermissionRequested> {

    override fun invoke(scope: Scope, it: DefinitionParameters): IsNotificationsPermissionRequested =
        IsNotificationsPermissionRequested(scope.get<NotificationsRepository>())
}
