/*
 * Builds HandleTransactionTypeActionsType for Koin around a HandleActionsType taken from the
 * definition parameters. Nothing is resolved from the scope.
 */
package org.dorvorix.core.clean.feature.sdk.notification.di

import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.HandleActionsType
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.HandleTransactionTypeActionsType
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HandleTransactionTypeActionsTypeFactory :
    (Scope, DefinitionParameters) -> HandleTransactionTypeActionsType {
        override fun invoke(
            scope: Scope,
            parameters: DefinitionParameters
        ): HandleTransactionTypeActionsType {
            // Index 0 means the caller must pass the HandleActionsType first when requesting this
            // type from Koin. Without it, resolution fails.
            val actions: HandleActionsType = parameters[0]
            return HandleTransactionTypeActionsType(actions)
        }
    }
