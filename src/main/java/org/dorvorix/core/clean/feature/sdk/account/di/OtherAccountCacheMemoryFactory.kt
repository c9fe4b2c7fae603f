/*
 * Creates an in-memory cache of other-account entities keyed by Long. It matches
 * AccountCacheMemoryFactory but holds OtherAccountCacheEntity.
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import kotlin.jvm.functions.Function2
import org.dorvorix.base.data.datasource.MemoryCache
import org.dorvorix.core.clean.feature.sdk.account.data.entity.OtherAccountCacheEntity
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OtherAccountCacheMemoryFactory: Function2<Scope, DefinitionParameters, MemoryCache<Long, OtherAccountCacheEntity>> {

    /**
     * The scope and parameters are unused, and the cache starts empty on each call.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): MemoryCache<Long, OtherAccountCacheEntity> {
        return MemoryCache()
    }
}
