/*
 * Koin definition function that builds NotificationsMemoryCacheService over a cache obtained from
 * the calling scope.
 */
package org.dorvorix.core.clean.feature.sdk.notification.di

import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsMemoryCacheService
import org.dorvorix.core.clean.feature.sdk.notification.data.entity.NotificationCacheEntity
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

internal object NotificationsMemoryCacheServiceDefinition :
    Function2<Scope, DefinitionParameters, NotificationsMemoryCacheService> {

    /**
     * The cache is looked up with a TypeQualifier for NotificationCacheEntity, so it must be
     * registered under that qualifier; an unqualified binding of the same type will not match.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): NotificationsMemoryCacheService =
        NotificationsMemoryCacheService(
            cache = scope.get(TypeQualifier(NotificationCacheEntity::class))
        )
}
