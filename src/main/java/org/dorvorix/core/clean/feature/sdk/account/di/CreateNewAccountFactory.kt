/*
 * Wires CreateNewAccount to the AccountsRepository held by the resolving Koin scope.
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.CreateNewAccount
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CreateNewAccountFactory: Function2<Scope, DefinitionParameters, CreateNewAccount>
    {
    /**
     * Each call constructs a fresh CreateNewAccount; whether callers share one instance depends on
     * how this factory is registered with Koin, not on this code.
     */
    public override fun invoke(viewModel: Scope, it: DefinitionParameters): CreateNewAccount =
        CreateNewAccount(accountsRepository = viewModel.get<AccountsRepository>(qualifier = null,
            parameters = null))
}
