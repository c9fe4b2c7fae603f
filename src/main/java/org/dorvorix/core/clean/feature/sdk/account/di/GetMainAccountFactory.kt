/*
 * Creates GetMainAccount backed by the scope's AccountsRepository, which is the type
 * GetDefaultAccountInMainCurrencyFactory asks the scope for.
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetMainAccount
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetMainAccountFactory: Function2<Scope, DefinitionParameters, GetMainAccount> {
    /**
     * Ignores its DefinitionParameters and performs a single unqualified repository lookup.
     */
    public override fun invoke(viewModel: Scope, it: DefinitionParameters): GetMainAccount =
        GetMainAccount(accountsRepository = viewModel.get<AccountsRepository>(qualifier = null,
            parameters = null))
}
