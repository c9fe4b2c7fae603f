/*
 * Supplies RenameAccount, wiring in the AccountsRepository from the resolving Koin scope.
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.RenameAccount
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RenameAccountFactory: Function2<Scope, DefinitionParameters, RenameAccount> {
    /**
     * Takes Scope and DefinitionParameters like any Koin definition but reads only the scope; a
     * lookup failure for AccountsRepository propagates out of invoke.
     */
    public override fun invoke(viewModel: Scope, it: DefinitionParameters): RenameAccount =
        RenameAccount(accountsRepository = viewModel.get<AccountsRepository>(qualifier = null, parameters =
        null))
}
