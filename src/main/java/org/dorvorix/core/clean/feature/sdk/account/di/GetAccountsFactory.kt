/*
 * Provides GetAccounts to Koin, taking its only dependency, the AccountsRepository, from the scope
 * passed in.
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetAccounts
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetAccountsFactory: Function2<Scope, DefinitionParameters, GetAccounts> {
    /**
     * The first parameter, named viewModel, is the Scope used for the lookup; the second is
     * unused.
     */
    public override fun invoke(viewModel: Scope, it: DefinitionParameters): GetAccounts =
        GetAccounts(accountsRepository = viewModel.get<AccountsRepository>(qualifier = null,
            parameters = null))
}
