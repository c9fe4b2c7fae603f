/*
 * Builds IsLinkCardAvailable for Koin by resolving AccountsRepository from the scope handed to
 * invoke.
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.IsLinkCardAvailable
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object IsLinkCardAvailableFactory: Function2<Scope, DefinitionParameters,
    IsLinkCardAvailable> {
    /**
     * The object keeps no state, so one instance can serve any number of scopes; each call does a
     * fresh repository lookup.
     */
    public override fun invoke(viewModel: Scope, it: DefinitionParameters): IsLinkCardAvailable =
        IsLinkCardAvailable(accountsRepository = viewModel.get<AccountsRepository>(qualifier = null,
            parameters = null))
}
