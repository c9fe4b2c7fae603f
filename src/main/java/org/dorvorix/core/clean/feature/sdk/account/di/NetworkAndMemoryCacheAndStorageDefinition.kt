/*
 * Builds the repository variant that combines an accounts API, two account memory caches, a
 * currencies cache and shared-preferences storage. Each is resolved by type from the scope.
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NetworkAndMemoryCacheAndStorageDefinition :
  Function2<Scope, DefinitionParameters, AccountsRepository.NetworkAndMemoryCacheAndStorage> {
    /**
     * None of these calls passes a qualifier, so any two constructor parameters that share a type
     * resolve to the same default definition.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters) = AccountsRepository.NetworkAndMemoryCacheAndStorage(
      accountsApi = p1.get(),
      accountsMemoryCache = p1.get(),
      otherAccountsMemoryCache = p1.get(),
      accountCurrenciesCache = p1.get(),
      accountsSharedPreferencesStorage = p1.get()
    )

}
