/*
 * Creates the SharedPreferences storage named "accounts", using the Android context taken from the
 * Koin scope.
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import kotlin.jvm.functions.Function2
import org.dorvorix.base.data.datasource.SharedPreferencesStorage
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SharedPreferencesStorageFactory: Function2<Scope, DefinitionParameters, SharedPreferencesStorage> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SharedPreferencesStorage {
        // The scope must hold an Android context. This name string is the same as the named
        // qualifier that AccountsSharedPreferencesStorageServiceFactory uses to resolve its
        // storage.
        return SharedPreferencesStorage(
            context = scope.androidContext(),
            name = "accounts"
        )
    }
}
