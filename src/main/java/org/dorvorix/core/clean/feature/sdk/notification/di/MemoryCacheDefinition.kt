/*
 * Koin definition function that constructs a MemoryCache keyed by Int with NotificationCacheEntity
 * values; it takes nothing from the scope or parameters, so each call of invoke constructs a new
 * cache object.
 */
package org.dorvorix.core.clean.feature.sdk.notification.di

import org.dorvorix.base.data.datasource.MemoryCache
import org.dorvorix.core.clean.feature.sdk.notification.data.entity.NotificationCacheEntity
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MemoryCacheDefinition :
    Function2<Scope, DefinitionParameters, MemoryCache<Int, NotificationCacheEntity>> {

    override fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): MemoryCache<Int, NotificationCacheEntity> =
        MemoryCache()
}
