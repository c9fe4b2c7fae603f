/*
 * Koin definition function that builds NotificationsNetworkService, passing the single constructor
 * argument that the calling scope resolves by its expected type.
 */
package org.dorvorix.core.clean.feature.sdk.notification.di

import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsNetworkService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NotificationsNetworkServiceDefinition :
    Function2<Scope, DefinitionParameters, NotificationsNetworkService> {

    override fun invoke(scope: Scope, it: DefinitionParameters): NotificationsNetworkService =
        NotificationsNetworkService(scope.get())
}
