/*
 * Creates an AccountsMemoryCacheService from a Koin scope. Its accounts cache is looked up by
 * qualifier, not by type alone, so only a definition registered with that exact qualifier matches.
 * The parameters argument is unused.
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import org.dorvorix.core.clean.feature.sdk.account.data.entity.AccountCacheEntity
import org.dorvorix.core.clean.feature.sdk.account.data.service.AccountsMemoryCacheService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

internal object AccountsMemoryCacheServiceDefinition :
  Function2<Scope, DefinitionParameters, AccountsMemoryCacheService> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = AccountsMemoryCacheService(
      // the memory cache is registered under the AccountCacheEntity type qualifier
      accountsCache = p1.get(TypeQualifier(AccountCacheEntity::class))
    )

}
