/*
 * Koin definition function that creates NotificationsStorageService backed by a
 * SharedPreferencesStorage constructed here rather than taken from the scope.
 */
package org.dorvorix.core.clean.feature.sdk.notification.di

import org.dorvorix.base.data.datasource.SharedPreferencesStorage
import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsStorageService
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NotificationsStorageServiceDefinition :
    Function2<Scope, DefinitionParameters, NotificationsStorageService> {

    /**
     * The storage gets the Android context registered with Koin, which requires Koin to have been
     * started with one, and the fixed name notificationsStorage.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): NotificationsStorageService =
        NotificationsStorageService(
            storage = SharedPreferencesStorage(
                context = scope.androidContext(),
                name = "notificationsStorage"
            )
        )
}
