/*
 * Builds a ClearAccountsCache for Koin by pulling the AccountsRepository out of the resolving
 * scope and handing it to the constructor.
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.ClearAccountsCache
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ClearAccountsCacheFactory: Function2<Scope, DefinitionParameters,
    ClearAccountsCache> {
    /**
     * The definition parameters are ignored, and get with a null qualifier asks for the
     * unqualified AccountsRepository binding.
     */
    public override fun invoke(viewModel: Scope, it: DefinitionParameters): ClearAccountsCache =
        ClearAccountsCache(repository = viewModel.get<AccountsRepository>(qualifier = null,
            parameters = null))
}
