/*
 * Builds HandleAvailableActionsType for Koin from a HandleActionsType that the caller passes as a
 * definition parameter. The value is not resolved from the scope.
 */
package org.dorvorix.core.clean.feature.sdk.notification.di

import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.HandleActionsType
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.HandleAvailableActionsType
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HandleAvailableActionsTypeFactory :
    (Scope, DefinitionParameters) -> HandleAvailableActionsType {
        override fun invoke(
            scope: Scope,
            parameters: DefinitionParameters
        ): HandleAvailableActionsType {
            // The HandleActionsType must be the first parameter supplied when this type is
            // requested. A missing value or one of another type fails here.
            val actions: HandleActionsType = parameters[0]
            return HandleAvailableActionsType(actions)
        }
    }
