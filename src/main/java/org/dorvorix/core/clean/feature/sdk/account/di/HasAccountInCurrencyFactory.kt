/*
 * Supplies HasAccountInCurrency with the AccountsRepository resolved from the Koin scope at
 * creation time.
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.HasAccountInCurrency
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HasAccountInCurrencyFactory: Function2<Scope, DefinitionParameters,
    HasAccountInCurrency> {
    /**
     * The repository goes into the constructor argument named repository; the lookup passes null
     * for both qualifier and parameters, so only the default binding is used.
     */
    public override fun invoke(viewModel: Scope, it: DefinitionParameters): HasAccountInCurrency =
        HasAccountInCurrency(repository = viewModel.get<AccountsRepository>(qualifier = null,
            parameters = null))
}
