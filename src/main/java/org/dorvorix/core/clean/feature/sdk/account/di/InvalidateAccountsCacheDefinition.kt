/*
 * Supplies InvalidateAccountsCache with the accounts repository resolved by type. It matches
 * InvalidateAccountCacheDefinition except for the class it builds; parameters are ignored.
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.InvalidateAccountsCache
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object InvalidateAccountsCacheDefinition :
  Function2<Scope, DefinitionParameters, InvalidateAccountsCache> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = InvalidateAccountsCache(
      accountsRepository = p1.get()
    )

}
