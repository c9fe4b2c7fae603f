/*
 * Creates a CloseOtherAccount from the scope's AccountsRepository whenever Koin resolves that
 * interactor.
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.CloseOtherAccount
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CloseOtherAccountFactory: Function2<Scope, DefinitionParameters,
    CloseOtherAccount> {
    /**
     * Nothing is read from the DefinitionParameters; if the scope has no unqualified
     * AccountsRepository, the get call fails and no CloseOtherAccount is produced.
     */
    public override fun invoke(viewModel: Scope, it: DefinitionParameters): CloseOtherAccount =
        CloseOtherAccount(repository = viewModel.get<AccountsRepository>(qualifier = null,
            parameters = null))
}
