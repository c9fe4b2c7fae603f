/*
 * Provides SetAccountAsDefault to Koin, injecting the AccountsRepository obtained from the scope
 * that resolves it.
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.SetAccountAsDefault
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SetAccountAsDefaultFactory: Function2<Scope, DefinitionParameters,
    SetAccountAsDefault> {
    /**
     * Only the repository is passed to the constructor, and because the DefinitionParameters are
     * unused, injection-time arguments cannot change what is built.
     */
    public override fun invoke(viewModel: Scope, it: DefinitionParameters): SetAccountAsDefault =
        SetAccountAsDefault(accountsRepository = viewModel.get<AccountsRepository>(qualifier = null, parameters = null))
}
