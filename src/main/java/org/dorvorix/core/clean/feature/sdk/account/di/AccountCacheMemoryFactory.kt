/*
 * Builds the in-memory cache of account entities, keyed by Long, as a Koin definition function
 * that Koin calls with the resolving scope and its parameters.
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import kotlin.jvm.functions.Function2
import org.dorvorix.base.data.datasource.MemoryCache
import org.dorvorix.core.clean.feature.sdk.account.data.entity.AccountCacheEntity
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AccountCacheMemoryFactory: Function2<Scope, DefinitionParameters, MemoryCache<Long, AccountCacheEntity>> {

    /**
     * Neither argument is read, and each call returns a new, empty cache.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): MemoryCache<Long, AccountCacheEntity> {
        return MemoryCache()
    }
}
