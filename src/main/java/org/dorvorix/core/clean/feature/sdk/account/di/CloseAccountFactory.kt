/*
 * Supplies Koin with CloseAccount instances, each wired to the AccountsRepository found in the
 * scope that runs the definition.
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.CloseAccount
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Typed as Function2 over Scope and DefinitionParameters, which is the same shape as a Koin
 * definition lambda.
 */
internal object CloseAccountFactory: Function2<Scope, DefinitionParameters, CloseAccount> {
    public override fun invoke(viewModel: Scope, it: DefinitionParameters): CloseAccount =
        CloseAccount(accountsRepository = viewModel.get<AccountsRepository>(qualifier = null,
            parameters = null))
}
