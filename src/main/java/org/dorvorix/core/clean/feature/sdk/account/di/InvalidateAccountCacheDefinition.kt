/*
 * Supplies InvalidateAccountCache with the accounts repository resolved by type. It matches
 * InvalidateAccountsCacheDefinition except for the class it constructs.
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.InvalidateAccountCache
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object InvalidateAccountCacheDefinition :
  Function2<Scope, DefinitionParameters, InvalidateAccountCache> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = InvalidateAccountCache(
      accountsRepository = p1.get()
    )

}
