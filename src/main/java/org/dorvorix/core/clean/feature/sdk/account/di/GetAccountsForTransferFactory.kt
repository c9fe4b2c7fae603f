/*
 * Resolves AccountsRepository from the given Koin scope and builds GetAccountsForTransfer around
 * it.
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetAccountsForTransfer
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetAccountsForTransferFactory: Function2<Scope, DefinitionParameters,
    GetAccountsForTransfer> {
    /**
     * The lookup uses no qualifier and no parameters, so it binds to the default
     * AccountsRepository definition; the incoming DefinitionParameters are not forwarded.
     */
    public override fun invoke(viewModel: Scope, it: DefinitionParameters):
        GetAccountsForTransfer = GetAccountsForTransfer(accountsRepository =
        viewModel.get<AccountsRepository>(qualifier = null, parameters = null))
}
