/*
 * Creates ObserveAccounts around the AccountsRepository that the given Koin scope provides.
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.ObserveAccounts
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ObserveAccountsFactory: Function2<Scope, DefinitionParameters, ObserveAccounts>
    {
    /**
     * Passes whatever AccountsRepository the scope returns for an unqualified request into the
     * repository argument; the DefinitionParameters are left untouched.
     */
    public override fun invoke(viewModel: Scope, it: DefinitionParameters): ObserveAccounts =
        ObserveAccounts(repository = viewModel.get<AccountsRepository>(qualifier = null,
            parameters = null))
}
