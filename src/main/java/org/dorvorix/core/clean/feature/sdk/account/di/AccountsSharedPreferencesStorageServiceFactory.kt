/*
 * Creates the accounts storage service on top of a storage object that Koin looks up by the name
 * qualifier "accounts".
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import kotlin.jvm.functions.Function2
import org.dorvorix.core.clean.feature.sdk.account.data.service.AccountsSharedPreferencesStorageService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object AccountsSharedPreferencesStorageServiceFactory:
    Function2<Scope, DefinitionParameters, AccountsSharedPreferencesStorageService> {

    override fun invoke(scope: Scope, params: DefinitionParameters): AccountsSharedPreferencesStorageService {
        // This string must match the qualifier the storage was registered under, or resolution
        // throws. The injection parameters are never read.
        return AccountsSharedPreferencesStorageService(
            storage = scope.get(
                qualifier = named("accounts")
            )
        )
    }
}
