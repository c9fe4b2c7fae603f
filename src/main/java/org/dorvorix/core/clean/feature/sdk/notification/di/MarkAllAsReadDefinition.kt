/*
 * Koin definition function that builds the MarkAllAsRead interactor, supplying its only
 * constructor argument from the calling scope by that argument's declared type.
 */
package org.dorvorix.core.clean.feature.sdk.notification.di

import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.MarkAllAsRead
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MarkAllAsReadDefinition : Function2<Scope, DefinitionParameters, MarkAllAsRead> {
    override fun invoke(scope: Scope, it: DefinitionParameters): MarkAllAsRead =
        MarkAllAsRead(
            scope.get()
        )
}
