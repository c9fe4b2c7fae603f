/*
 * Builds RenameOtherAccount with the AccountsRepository resolved from the Koin scope, in the same
 * way as the other account factories in this package.
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.RenameOtherAccount
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RenameOtherAccountFactory: Function2<Scope, DefinitionParameters,
    RenameOtherAccount> {
    /**
     * The DefinitionParameters go unused, so every RenameOtherAccount made here is configured only
     * by the scope's default repository.
     */
    public override fun invoke(viewModel: Scope, it: DefinitionParameters): RenameOtherAccount =
        RenameOtherAccount(accountsRepository = viewModel.get<AccountsRepository>(qualifier = null,
            parameters = null))
}
