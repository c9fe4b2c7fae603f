/*
 * Creates the account currencies cache service and wires it to a storage that Koin resolves from
 * the calling scope.
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import kotlin.jvm.functions.Function2
import org.dorvorix.core.clean.feature.sdk.account.data.service.AccountCurrenciesCacheService
import org.dorvorix.core.clean.feature.sdk.currency.data.entity.CurrencyListCacheEntity
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

internal object AccountCurrenciesCacheServiceFactory:
    Function2<Scope, DefinitionParameters, AccountCurrenciesCacheService> {

    override fun invoke(scope: Scope, params: DefinitionParameters): AccountCurrenciesCacheService {
        // The lookup passes a TypeQualifier of CurrencyListCacheEntity, so the storage definition
        // must carry that exact qualifier. If it has none, or a different one, scope.get throws
        // when this service is first built.
        return AccountCurrenciesCacheService(
            // the cache is registered under its entity type
            storage = scope.get(
                qualifier = TypeQualifier(CurrencyListCacheEntity::class)
            )
        )
    }
}
