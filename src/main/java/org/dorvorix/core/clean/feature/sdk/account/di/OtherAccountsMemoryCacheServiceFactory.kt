/*
 * Builds the in-memory cache service for other accounts around a cache that Koin supplies from the
 * calling scope.
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import kotlin.jvm.functions.Function2
import org.dorvorix.core.clean.feature.sdk.account.data.entity.OtherAccountCacheEntity
import org.dorvorix.core.clean.feature.sdk.account.data.service.OtherAccountsMemoryCacheService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

internal object OtherAccountsMemoryCacheServiceFactory:
    Function2<Scope, DefinitionParameters, OtherAccountsMemoryCacheService> {

    override fun invoke(scope: Scope, params: DefinitionParameters): OtherAccountsMemoryCacheService {
        // The lookup uses a TypeQualifier of OtherAccountCacheEntity, so the cache definition must
        // carry that same qualifier. Both memory caches share the raw class MemoryCache, and Koin
        // cannot tell them apart by their generic arguments.
        return OtherAccountsMemoryCacheService(
            // the memory cache is registered under its entity type
            cache = scope.get(
                qualifier = TypeQualifier(OtherAccountCacheEntity::class)
            )
        )
    }
}
