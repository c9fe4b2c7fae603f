/*
 * Koin definition function that builds HandleRepeatActionsType from an AccountsRepository taken
 * from the scope and a HandleActionsType supplied by the caller at injection time.
 */
package org.dorvorix.core.clean.feature.sdk.notification.di

import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.HandleActionsType
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.HandleRepeatActionsType
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HandleRepeatActionsTypeDefinition : Function2<Scope, DefinitionParameters, HandleRepeatActionsType> {
    /**
     * The HandleActionsType is read from index 0 of the injection parameters, so resolving this
     * definition without passing that parameter fails inside Koin.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): HandleRepeatActionsType =
        HandleRepeatActionsType(
            scope.get<AccountsRepository>(),
            params.get<HandleActionsType>(0)
        )
}
