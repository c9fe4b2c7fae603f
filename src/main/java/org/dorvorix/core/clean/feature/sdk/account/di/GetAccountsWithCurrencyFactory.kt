/*
 * Builds GetAccountsWithCurrency for Koin, injecting the AccountsRepository found in the resolving
 * scope.
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetAccountsWithCurrency
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetAccountsWithCurrencyFactory: Function2<Scope, DefinitionParameters,
    GetAccountsWithCurrency> {
    /**
     * Only the Scope argument matters here; any values passed as DefinitionParameters are dropped,
     * so callers cannot choose the repository at injection time.
     */
    public override fun invoke(viewModel: Scope, it: DefinitionParameters):
        GetAccountsWithCurrency = GetAccountsWithCurrency(accountsRepository =
        viewModel.get<AccountsRepository>(qualifier = null, parameters = null))
}
