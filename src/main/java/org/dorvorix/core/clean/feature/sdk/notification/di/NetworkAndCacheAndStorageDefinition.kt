/*
 * Koin definition function that assembles the NetworkAndCacheAndStorage repository from five
 * collaborators, an API, a notifications cache, a history memory cache, an accounts memory cache
 * and a storage, each looked up in the calling scope by its parameter's type.
 */
package org.dorvorix.core.clean.feature.sdk.notification.di

import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NetworkAndCacheAndStorageDefinition :
    Function2<Scope, DefinitionParameters, NotificationsRepository.NetworkAndCacheAndStorage> {
    override fun invoke(scope: Scope, it: DefinitionParameters): NotificationsRepository.NetworkAndCacheAndStorage =
        NotificationsRepository.NetworkAndCacheAndStorage(
            notificationsApi = scope.get(),
            notificationsCache = scope.get(),
            historyMemoryCache = scope.get(),
            accountsMemoryCache = scope.get(),
            notificationsStorage = scope.get()
        )
}
