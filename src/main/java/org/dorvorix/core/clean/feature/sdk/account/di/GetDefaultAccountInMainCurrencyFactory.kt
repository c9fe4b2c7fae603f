/*
 * Composes GetDefaultAccountInMainCurrency from two other interactors, GetMainAccount and
 * GetDefaultAccount, both pulled from the same Koin scope instead of from the repository directly.
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetDefaultAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetDefaultAccountInMainCurrency
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetMainAccount
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetDefaultAccountInMainCurrencyFactory: Function2<Scope, DefinitionParameters,
    GetDefaultAccountInMainCurrency> {
    /**
     * The two get calls run in argument order, so GetMainAccount is resolved first, for example
     * from what GetMainAccountFactory produces; each type needs its own unqualified definition in
     * the scope, and a missing one stops construction.
     */
    public override fun invoke(viewModel: Scope, it: DefinitionParameters):
        GetDefaultAccountInMainCurrency = GetDefaultAccountInMainCurrency(getMainAccount =
        viewModel.get<GetMainAccount>(qualifier = null, parameters = null), getDefaultAccount =
        viewModel.get<GetDefaultAccount>(qualifier = null, parameters = null))
}
