/*
 * Produces GetLastAddedOtherAccount, which depends on the GetOtherAccounts interactor, fetched
 * from the Koin scope, rather than on AccountsRepository.
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetLastAddedOtherAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetOtherAccounts
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetLastAddedOtherAccountFactory: Function2<Scope, DefinitionParameters,
    GetLastAddedOtherAccount> {
    /**
     * GetOtherAccounts must itself be resolvable in this scope with no qualifier; the
     * DefinitionParameters argument is not used.
     */
    public override fun invoke(viewModel: Scope, it: DefinitionParameters):
        GetLastAddedOtherAccount = GetLastAddedOtherAccount(getOtherAccounts =
        viewModel.get<GetOtherAccounts>(qualifier = null, parameters = null))
}
